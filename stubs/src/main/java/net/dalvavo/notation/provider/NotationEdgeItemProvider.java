// Stand-in for the editor framework: the item provider of a notation edge. Setting an end or the
// line style goes through its hooks, and it places labels against the middle of the edge.
package net.dalvavo.notation.provider;

import app.syvatec.command.LabelContext;
import app.syvatec.command.LayoutContext;

import net.dalvavo.dd.dc.DCFactory;
import net.dalvavo.dd.dc.Point;
import net.dalvavo.dd.di.DIPackage;
import net.dalvavo.dd.di.DiagramElement;
import net.dalvavo.notation.NotationPackage;
import net.dalvavo.notation.Shape;
import net.dalvavo.scdl.notation.SCDLEdge;

import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.edit.command.SetCommand;
import org.eclipse.emf.edit.domain.EditingDomain;

/**
 * Item provider of an edge.
 */
public class NotationEdgeItemProvider extends DiagramElementItemProvider implements LabelContext {

    public NotationEdgeItemProvider(AdapterFactory adapterFactory) {
        super(adapterFactory);
    }

    /** Setting the source or target goes to createSetEndCommand, the line style to createSetLineStyleCommand. */
    @Override
    protected Command createSetCommand(EditingDomain domain, EObject owner, EStructuralFeature feature, Object value) {
        if (feature == DIPackage.Literals.EDGE__SOURCE || feature == DIPackage.Literals.EDGE__TARGET) {
            return createSetEndCommand(domain, owner, owner, feature, value);
        }
        if (feature == NotationPackage.Literals.EDGE__LINE_STYLE) {
            return createSetLineStyleCommand(domain, owner, owner, feature, value);
        }
        return super.createSetCommand(domain, owner, feature, value);
    }

    protected Command createSetEndCommand(EditingDomain domain, Object object, EObject owner, Object feature, Object value) {
        return new SetCommand(domain, owner, (EStructuralFeature) feature, value);
    }

    protected Command createSetLineStyleCommand(EditingDomain domain, Object object, EObject owner, Object feature, Object value) {
        return new SetCommand(domain, owner, (EStructuralFeature) feature, value);
    }

    /** The diagram element an edge belongs to: its owning element. */
    public Object getRelatedElement(Object object, Object feature) {
        return ((DiagramElement) object).getOwningElement();
    }

    /** Where a child (a label) of the edge is placed: its own location. */
    public Point getChildLocation(Object object, Object child, boolean relative, LayoutContext context) {
        return child instanceof Shape shape ? ShapeLocations.locate(shape, context) : null;
    }

    /** The middle between the points where the edge leaves its source and meets its target. */
    @Override
    public Point edgePoint(SCDLEdge edge, Object label, LayoutContext context) {
        Point source = EdgeGeometry.sourcePoint(edge, context);
        Point target = EdgeGeometry.targetPoint(edge, context);
        if (source == null || target == null) {
            return null;
        }
        return DCFactory.eINSTANCE.createPoint((source.getX() + target.getX()) / 2, (source.getY() + target.getY()) / 2);
    }

    /** An edge's relations are those it makes again for the references of its model elements. */
    @Override
    protected Object createRelationCommand(EObject root, EObject source, EObject target, EStructuralFeature.Setting setting,
            boolean opposite) {
        return resolveCopiedReference(root, source, target, setting, opposite);
    }

    protected Object resolveCopiedReference(EObject root, EObject source, EObject target, EStructuralFeature.Setting setting,
            boolean opposite) {
        return null;
    }
}

// Stand-in for the editor framework: the item provider of a shape, with its layout queries, its
// move and resize commands, text search and shape provider.
package net.dalvavo.notation.provider;

import common.ShapeItemType;
import app.syvatec.command.LayoutContext;

import java.util.regex.Pattern;

import net.dalvavo.dd.dc.Bounds;
import net.dalvavo.dd.dc.DCFactory;
import net.dalvavo.dd.dc.Dimension;
import net.dalvavo.dd.dc.Point;
import net.dalvavo.notation.NotationFactory;
import net.dalvavo.notation.NotationPackage;
import net.dalvavo.notation.Shape;
import net.dalvavo.notation.Size;

import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.common.command.CompoundCommand;
import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.edit.command.SetCommand;
import org.eclipse.emf.edit.domain.EditingDomain;

/**
 * Item provider of a shape.
 */
public class ShapeItemProvider extends DiagramElementItemProvider implements ShapeItemType {

    public ShapeItemProvider(AdapterFactory adapterFactory) {
        super(adapterFactory);
    }

    public Point getLocation(Object object, LayoutContext context) {
        return ShapeLocations.locate((Shape) object, context);
    }

    public Dimension getSize(Object object, LayoutContext context) {
        return context.measure(context.getLayout((Shape) object), object);
    }

    /** Whether the shape's own text matches; a plain shape has no text of its own. */
    public boolean matchesText(Object object, Pattern pattern) {
        return false;
    }

    /** Rewrites the matches in the shape's own text; a plain shape has none. */
    public void replaceText(Object object, Pattern pattern, String newText) {
    }

    /** The command giving the shape new bounds, a new location (a point) or a new size (a dimension). */
    public Command createLayoutCommand(EditingDomain domain, Object owner, EObject shape, Object value) {
        if (value instanceof Bounds) {
            return createBoundsCommand(domain, owner, shape, value);
        }
        return value instanceof Point ? createDisplaceCommand(domain, owner, shape, value) : createResizeCommand(domain, owner, shape, value);
    }

    protected Command createBoundsCommand(EditingDomain domain, Object owner, EObject child, Object newValue) {
        Bounds bounds = (Bounds) newValue;
        CompoundCommand command = new CompoundCommand();
        command.append(createSetLocationCommand(domain, owner, child, null, DCFactory.eINSTANCE.createPoint(bounds.getX(), bounds.getY())));
        command.append(createSetSizeCommand(domain, owner, child, null,
                DCFactory.eINSTANCE.createDimension(bounds.getWidth(), bounds.getHeight())));
        return command;
    }

    protected Command createDisplaceCommand(EditingDomain domain, Object owner, EObject child, Object newValue) {
        return createSetLocationCommand(domain, owner, child, null, (Point) newValue);
    }

    protected Command createResizeCommand(EditingDomain domain, Object owner, EObject child, Object newValue) {
        return createSetSizeCommand(domain, owner, child, null, (Dimension) newValue);
    }

    /** Sets the feature (null: the shape's location) of the child shape to the point. */
    protected Command createSetLocationCommand(EditingDomain domain, Object owner, EObject child, EStructuralFeature feature,
            Point location) {
        return SetCommand.create(domain, child, feature == null ? NotationPackage.Literals.SHAPE__LOCATION : feature, location);
    }

    /** Sets the feature (null: the shape's size) of the child shape to the dimension. */
    protected Command createSetSizeCommand(EditingDomain domain, Object owner, EObject child, EStructuralFeature feature,
            Dimension size) {
        Size value = size instanceof Size given ? given : NotationFactory.eINSTANCE.createSize(size.getWidth(), size.getHeight());
        return SetCommand.create(domain, child, feature == null ? NotationPackage.Literals.SHAPE__SIZE : feature, value);
    }

    /** The provider serving the shape as a shape; by default its element provider. */
    public Object findShapeProvider(Object object) {
        return getDiagramShape(object);
    }

    protected Object getDiagramShape(Object object) {
        return getElementProvider(object);
    }
}

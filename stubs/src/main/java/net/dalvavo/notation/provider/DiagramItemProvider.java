// Stand-in for the editor framework: the item provider of a diagram, with drop, paste, drop
// location, new-diagram, editable text, children and z-order operations.
package net.dalvavo.notation.provider;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.dalvavo.dd.dc.Point;
import net.dalvavo.dd.di.DIPackage;
import net.dalvavo.dd.di.Diagram;
import net.dalvavo.dd.di.DiagramElement;
import net.dalvavo.emf.edit.ClippedFragment;
import net.dalvavo.notation.NotationFactory;
import net.dalvavo.notation.Shape;

import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.common.command.CompoundCommand;
import org.eclipse.emf.common.command.IdentityCommand;
import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.edit.command.AddCommand;
import org.eclipse.emf.edit.command.CommandParameter;
import org.eclipse.emf.edit.command.DragAndDropCommand;
import org.eclipse.emf.edit.command.PasteFromClipboardCommand;
import org.eclipse.emf.edit.domain.EditingDomain;

/**
 * Item provider of a diagram.
 */
public class DiagramItemProvider extends DiagramElementItemProvider {

    public DiagramItemProvider(AdapterFactory adapterFactory) {
        super(adapterFactory);
    }

    /** A drag and drop onto the diagram goes to createDropCommand. */
    @Override
    protected Command createDragAndDropCommand(EditingDomain domain, Object owner, float location, int operations, int operation,
            Collection<?> collection) {
        return createDropCommand(owner, domain,
                new CommandParameter(owner, new DragAndDropCommand.Detail(location, operations, operation), collection));
    }

    /**
     * EMF's drag and drop onto the owner of the dropped objects that have a container; new diagram
     * elements are left to createAddDiagramElementsCommand, and a clipped fragment is not dropped itself.
     */
    protected Command createDropCommand(Object owner, EditingDomain domain, CommandParameter parameter) {
        DragAndDropCommand.Detail detail = (DragAndDropCommand.Detail) parameter.getFeature();
        List<?> placed = parameter.getCollection().stream()
                .filter(object -> object instanceof EObject e && e.eContainer() != null).toList();
        return placed.isEmpty() ? IdentityCommand.INSTANCE
                : super.createDragAndDropCommand(domain, owner, detail.location, detail.operations, detail.operation, placed);
    }

    protected Object getDropDestination(CommandParameter parameter) {
        return parameter.getOwner();
    }

    /** A fragment is accepted only from a diagram of the same kind (the same class) or of no known diagram. */
    protected boolean canAccept(ClippedFragment fragment, Diagram diagram) {
        return fragment.getDiagram() == null || fragment.getDiagram().eClass() == diagram.eClass();
    }

    /** Adds to the diagram (feature null: its owned elements) each element that has no container yet. */
    protected Command createAddDiagramElementsCommand(EditingDomain domain, Object destination, Diagram diagram, EReference feature,
            List<? extends DiagramElement> elements) {
        CompoundCommand command = new CompoundCommand();
        for (DiagramElement element : elements) {
            if (element.eContainer() == null) {
                command.append(createAddCommand(domain, destination, diagram,
                        feature == null ? DIPackage.Literals.DIAGRAM_ELEMENT__OWNED_ELEMENT : feature, element, CommandParameter.NO_INDEX));
            }
        }
        return command.isEmpty() ? IdentityCommand.INSTANCE : command;
    }

    /** Where a drop lands: the target when it is a point, else the location of the target shape. */
    protected net.dalvavo.golf.geom2D.Point getDropPoint(Object target, Collection<?> source) {
        Point point = target instanceof Shape shape ? shape.getLocation() : target instanceof Point given ? given : null;
        return point == null ? null : new net.dalvavo.golf.geom2D.Point(point.getX(), point.getY());
    }

    /** The location that dropped or pasted objects take: the drop point, or null without one. */
    public Object createDropLocation(EditingDomain domain, Object target, Object pasteDestination, Collection<?> source) {
        net.dalvavo.golf.geom2D.Point point = getDropPoint(target, source);
        return point == null ? null : NotationFactory.eINSTANCE.createPoint(point.x, point.y);
    }

    /** What pasting the clipboard into the parent does: EMF's paste. */
    public Object createPasteCommand(Object domain, Object parent, Object clipboard) {
        return PasteFromClipboardCommand.create((EditingDomain) domain, parent, null);
    }

    /** The command that puts a new diagram of the parent model element in place. */
    public Command createNewDiagramCommand(EditingDomain domain, EObject parent, Diagram diagram) {
        return createDiagramCommand(domain, parent, diagram);
    }

    /** Adds the diagram to the resource of its parent model element. */
    protected Command createDiagramCommand(EditingDomain domain, EObject parent, Diagram diagram) {
        return new AddCommand(domain, parent.eResource().getContents(), diagram);
    }

    /** The text a rename edits. */
    @Override
    public String getUpdateableText(Object object) {
        return getEditableText(object);
    }

    public String getEditableText(Object object) {
        return getText(object);
    }

    /** The diagram's children as an editing domain shows them. */
    public Collection<Object> getDiagramChildren(EditingDomain domain, Object object) {
        return getChildren(domain, (EObject) object);
    }

    protected Collection<Object> getChildren(EditingDomain domain, EObject object) {
        return new ArrayList<>();
    }

    /** Adds the diagram's children to the result. */
    public void collectChildren(EditingDomain domain, Object object, Collection<Object> result) {
    }

    /** The delegate that orders the diagram's elements (a z-order strategy); null keeps their order. */
    public Object getZOrderStrategy(EditingDomain domain, Object owner) {
        return getDefaultDelegate(domain, owner);
    }

    protected Object getDefaultDelegate(EditingDomain domain, Object owner) {
        return null;
    }
}

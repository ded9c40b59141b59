package app.syvatec.command;

import com.google.common.collect.Iterables;

import java.util.HashMap;
import java.util.Map;

import net.dalvavo.dd.di.DIPackage;
import net.dalvavo.dd.dc.Point;
import net.dalvavo.dd.di.DiagramElement;
import net.dalvavo.emf.common.ecore.EObjectUtil;
import net.dalvavo.golf.geom2D.Point2D;
import net.dalvavo.golf.geom2D.Rectangle2D;
import net.dalvavo.scdl.AbstractRequirement;
import net.dalvavo.scdl.Element;
import net.dalvavo.scdl.SCDLPackage;
import net.dalvavo.scdl.notation.SCDLDiagram;
import net.dalvavo.scdl.notation.SCDLDiagramElement;
import net.dalvavo.scdl.notation.SCDLLabel;
import net.dalvavo.scdl.notation.SCDLNotationPackage;
import net.dalvavo.scdl.notation.SCDLShape;

import org.eclipse.emf.common.command.CompoundCommand;
import org.eclipse.emf.edit.command.AddCommand;
import org.eclipse.emf.edit.command.RemoveCommand;
import org.eclipse.emf.edit.command.SetCommand;
import org.eclipse.emf.edit.domain.EditingDomain;

/**
 * Add/remove requirement shapes on parent diagram.
 */
public class RequirementShapeCommand extends CompoundCommand {

	private EditingDomain domain;
	private AbstractRequirement requirement;
	private SCDLShape shape;
	private Element element;
	private boolean attach;
	private Map<SCDLShape, Point> shapePoints = new HashMap<>();

	public RequirementShapeCommand(EditingDomain domain, AbstractRequirement requirement,
			SCDLShape shape, Element element, boolean attach) {
		super();
		this.domain = domain;
		this.requirement = requirement;
		this.shape = shape;
		this.element = element;
		this.attach = attach;
	}

	/**
	 * Returns false without a domain or requirement. It also returns false when nothing was
	 * appended, such as an attach with no shape under the drop point.
	 */
	@Override
    protected boolean prepare() {
		if (domain == null || requirement == null) {
			return false;
		}

		prepareCommand();

		return super.prepare();
	}

	/**
	 * Point commands are appended after execution, so undo of this compound also reverts them.
	 */
	@Override
	public void execute() {
		super.execute();

		appendShapePointCommands();
	}

	/**
	 * Each recorded shape gets a set-point command with the point captured during prepare.
	 */
	private void appendShapePointCommands() {
		// Restore original points of moved shapes
		// because model objects location can be changed during parent re-assignment command.
		for (SCDLShape shape : shapePoints.keySet()) {
			appendAndExecute(ShapePointCommands.createSetPoint(domain, null, shape, shapePoints.get(shape)));
		}
    }

    protected void prepareCommand() {
		if (attach) {
			prepareAttachShape();
		} else {
			prepareDetachShapes();
		}
	}

	/**
	 * Moves the shape into the deepest matching shape under its own point, inserted at index 0
	 * unless it is already there, and sets that shape's element as the requirement's element.
	 */
	private void prepareAttachShape() {

		SCDLShape parent = findAttachableShape();
		if (parent == null) {
			return;
		}

		Element parentElement = SCDLUtil.findModelElement(parent, Element.class);
		if (shape != null && parentElement != null) {

			// record target shape original point because point is changed when add shape
			recordShapePoint(shape, new ShapeGeometry());

			if (shape.getOwningElement() != parent) {
				append(ShapeCommands.createAdd(domain, null, parent, DIPackage.Literals.DIAGRAM_ELEMENT__OWNED_ELEMENT,
						shape, 0));
			}
			append(SetCommand.create(domain, requirement, SCDLPackage.Literals.ABSTRACT_REQUIREMENT__ELEMENT, parentElement));
		}
	}

	/**
	 * Searches from the shape's diagram at the shape's current point; with no shape nothing is
	 * attached.
	 */
	private SCDLShape findAttachableShape() {
        if (shape == null) {
        	return null;
        }

        // Move to bottommost child shape of the dropped point
        ShapeGeometry geometry = new ShapeGeometry();
		SCDLDiagram diagram = EObjectUtil.getAncestor(SCDLDiagram.class, shape);
		Point2D targetPoint = GeometryUtil.toPoint(geometry.pointOf(shape));

        return findMatchingShape(geometry, diagram, targetPoint);
	}

	/**
	 * Only the first non-label child whose bounds contain the point and that has an element is
	 * explored; later siblings are never tried. If element is set, only a shape for that element
	 * matches, otherwise null. If element is null, the deepest containing shape wins. The shape
	 * itself is never a match.
	 */
	private SCDLShape findMatchingShape(ShapeGeometry geometry, DiagramElement context, Point2D targetPoint) {

        for (SCDLShape child : Iterables.filter(context.getOwnedElement(), SCDLShape.class)) {
        	if (child instanceof SCDLLabel || child == shape) {
        		continue;
        	}

			Rectangle2D area = GeometryUtil.toArea(geometry.boundsOf(child));
        	Element childElement = SCDLUtil.findModelElement(child, Element.class);

        	if (childElement != null && area.contains(targetPoint)) {

        		if (childElement == element) {
        			return child;
        		}

        		SCDLShape matched = findMatchingShape(geometry, child, targetPoint);
        		if (element == null && matched == null) {
        			matched = child;
        		}

				return matched;
        	}
        }
        return null;
    }

	/**
	 * Moves every complete nested shape of the requirement back to the top level of its diagram,
	 * then clears the requirement's element even if no shape moved.
	 */
	private void prepareDetachShapes() {
		ShapeGeometry geometry = new ShapeGeometry();

		for (SCDLShape shape : SCDLUtil.getDiagramElements(requirement, null, SCDLShape.class)) {
			if (ShapeStates.isIncomplete(shape)) {
				continue;
			}

			// Walks up the parents; origin ends as the ancestor directly under the diagram. After
			// 100000 steps diagram stays null and the shape is skipped.
			SCDLDiagram diagram = null;
			SCDLDiagramElement origin = shape;
			int maxIndex = 100000;  // prevent endless loop
			while (origin != null && maxIndex > 0) {
				SCDLDiagramElement parent = (SCDLDiagramElement) origin.getOwningElement();
				if (parent instanceof SCDLDiagram) {
					diagram = (SCDLDiagram) parent;
					break;
				}

				origin = parent;
				maxIndex--;
			}

			// Shapes already owned by the diagram are left alone. The re-added shape takes
			// origin's index, measured at prepare time.
			if (diagram != null && shape.getOwningElement() != diagram) {
				// record target shape original point because point is changed when add shape
				recordShapePoint(shape, geometry);

                append(RemoveCommand.create(domain, shape.getOwningElement(), DIPackage.Literals.DIAGRAM_ELEMENT__OWNED_ELEMENT, shape));
                append(AddCommand.create(domain, diagram, DIPackage.Literals.DIAGRAM_ELEMENT__OWNED_ELEMENT, shape,
                        diagram.getOwnedElement().indexOf(origin)));
			}
		}

		append(SetCommand.create(domain, requirement, SCDLPackage.Literals.ABSTRACT_REQUIREMENT__ELEMENT, null));
	}

	private void recordShapePoint(SCDLShape shape, ShapeGeometry geometry) {
	    shapePoints.put(shape, geometry.pointOf(shape));
	}
}

/*
 * Builds, as one compound command, a diagram edge for a pairing between an existing diagram
 * element and another model element, reusing or creating a diagram element for the far end.
 * prepare first finds the enclosing diagram, then getOrCreateShape finds the far-end element or
 * appends a command that creates it, and createEdge then appends the edge creation and its setup.
 * Because of this order, any shape creation runs before the edge commands. The edge direction
 * depends on the pairing's kind and, for requirement group pairings, on the target's position in
 * the group list.
 */
package app.syvatec.command;

import java.util.Collection;
import java.util.Collections;

import net.dalvavo.dd.dc.Bounds;
import net.dalvavo.dd.dc.DCFactory;
import net.dalvavo.dd.dc.Point;
import net.dalvavo.dd.di.DIPackage;
import net.dalvavo.dd.di.DiagramElement;
import net.dalvavo.emf.common.ecore.EObjectUtil;
import net.dalvavo.scdl.ConstraintPairing;
import net.dalvavo.scdl.RequirementGroup;
import net.dalvavo.scdl.RequirementGroupPairing;
import net.dalvavo.scdl.SCDLElement;
import net.dalvavo.scdl.notation.SCDLDiagram;
import net.dalvavo.scdl.notation.SCDLDiagramElement;
import net.dalvavo.scdl.notation.SCDLEdge;
import net.dalvavo.scdl.notation.SCDLNotationFactory;
import net.dalvavo.scdl.notation.SCDLShape;

import org.eclipse.emf.common.command.CompoundCommand;
import org.eclipse.emf.edit.command.CommandParameter;
import org.eclipse.emf.edit.command.CreateChildCommand;
import org.eclipse.emf.edit.domain.EditingDomain;

/**
 * Create SCDL pairing edge comamnd.
 * 
 */
public class CreateScdlPairingEdgeCommand extends CompoundCommand {

    protected EditingDomain editingDomain;

    protected SCDLDiagramElement sourceElement;

    protected SCDLElement targetElement;

    /**
     * Model object the new edge represents; its runtime type selects both the far-end element and
     * the edge direction.
     */
    protected SCDLElement pairing;

    /**
     * Row number of this pairing; each row moves a newly created shape 80 units further down.
     */
    protected int rowIndex;

    /**
     * Passed unchanged to CreateEdgeCommandFactory together with the new edge.
     */
    protected Object value;

    /**
     * Constructor
     * 
     * @param editingDomain
     * @param sourceElement
     * @param targetElement
     * @param pairing
     * @param rowIndex
     * @param value
     */
    public CreateScdlPairingEdgeCommand(EditingDomain editingDomain, SCDLDiagramElement sourceElement,
            SCDLElement targetElement, SCDLElement pairing, int rowIndex, Object value) {

        this.editingDomain = editingDomain;
        this.sourceElement = sourceElement;
        this.targetElement = targetElement;
        this.pairing = pairing;
        this.rowIndex = rowIndex;
        this.value = value;
    }

    @Override
    protected boolean prepare() {

        // A missing collaborator makes the command unexecutable before anything is appended.
        if (editingDomain == null || sourceElement == null || targetElement == null || pairing == null) {
            return false;
        }

        // The source must lie inside an SCDLDiagram; new shapes and edges go into that diagram.
        SCDLDiagram diagram = EObjectUtil.getAncestor(SCDLDiagram.class, sourceElement);
        if (diagram == null) {
            return false;
        }
        SCDLDiagramElement diagramElement = getOrCreateShape(diagram);
        // No edge is appended when no far end was found, e.g. a constraint pairing from a shape
        // whose target has no edge in the diagram.
        if (diagramElement != null) {
            createEdge(diagram, diagramElement);
        }

        // CompoundCommand.prepare reports false when nothing was appended, and otherwise checks
        // that every appended command can execute.
        return super.prepare();
    }

    /**
     * Create SCDL Edge.
     * 
     * @param diagram
     * @param diagramElement
     * @return SCDL Edge
     */
    protected SCDLEdge createEdge(SCDLDiagram diagram, SCDLDiagramElement diagramElement) {

        SCDLEdge edge = SCDLNotationFactory.eINSTANCE.createSCDLEdge();
        edge.getModelElements().add(pairing);
        // The edge is owned by the nearest element that owns both ends, or by the diagram, and is
        // inserted at index 0 of its owned elements.
        DiagramElement containerDiagramElement = findDiagramElement(diagram, diagramElement);
        append(CreateChildCommand.create(editingDomain, containerDiagramElement, new CommandParameter(
                containerDiagramElement, DIPackage.Literals.DIAGRAM_ELEMENT__OWNED_ELEMENT, edge, 0),
                Collections.singleton(containerDiagramElement)));

        // When the target is the first group, e.g. groups [A, B] with target A, the edge runs from
        // A's element to the source; any other position runs from the source to the far end.
        if (pairing instanceof RequirementGroupPairing) {
            RequirementGroupPairing groupPairing = (RequirementGroupPairing) pairing;
            if (groupPairing.getGroups().indexOf(targetElement) == 0) {
                edge.setSource(diagramElement);
                edge.setTarget(sourceElement);
            } else {
                edge.setSource(sourceElement);
                edge.setTarget(diagramElement);
            }
        } else if (pairing instanceof RequirementGroup) {
            // If the source already shows this group, the far end shows the other element and the
            // edge leaves the source; otherwise the far end shows the group and the edge points at
            // the source.
            if (sourceElement.getModelElements().contains(pairing)) {
                edge.setSource(sourceElement);
                edge.setTarget(diagramElement);
            } else {
                edge.setSource(diagramElement);
                edge.setTarget(sourceElement);
            }
        } else if (pairing instanceof ConstraintPairing) {
            edge.setSource(sourceElement);
            edge.setTarget(diagramElement);
        }
        // Endpoints are set on the new edge object before it is owned, so they are in place when
        // the appended commands run; for pairing kinds other than these three, both endpoints stay
        // unset.
        append(CreateEdgeCommandFactory.create(editingDomain, null, edge, value));

        return edge;
    }

    /**
     * Find or create shape.
     * 
     * @param diagram
     * @return SCDL DIagram Element
     */
    protected SCDLDiagramElement getOrCreateShape(SCDLDiagram diagram) {

        // Picks the model element the far end must show, using the same group check as createEdge
        // so both methods agree on which end is which.
        SCDLElement targetPairingElement = null;
        if (pairing instanceof RequirementGroup) {
            if (sourceElement.getModelElements().contains(pairing)) {
                targetPairingElement = targetElement;
            } else {
                targetPairingElement = pairing;
            }
        } else {
            targetPairingElement = targetElement;
        }

        // A constraint pairing drawn from a shape attaches to an existing edge that shows the
        // target, not to a shape: the first such edge is returned, or null when there is none, and
        // nothing is created.
        if (pairing instanceof ConstraintPairing && sourceElement instanceof SCDLShape) {
            Collection<SCDLEdge> edges = SCDLUtil.getDiagramElements(targetPairingElement, diagram, SCDLEdge.class);
            for (SCDLEdge scdlEdge : edges) {
                return scdlEdge;
            }
            return null;

        } else {
            Collection<SCDLShape> shapes = SCDLUtil.getDiagramElements(targetPairingElement, diagram,
                    SCDLShape.class);
            // The first shape that ShapeFilter does not exclude is reused; a new shape is appended
            // only when every match is excluded or there is none.
            for (SCDLShape shape : shapes) {
                if (ShapeFilter.isExcluded(shape)) {
                    continue;
                }
                return shape;
            }

            SCDLShape shape = SCDLNotationFactory.eINSTANCE.createSCDLShape();
            shape.getModelElements().add(targetPairingElement);
            // The point is null when no bounds are found for the source.
            Point point = computeNextShapePoint();
            append(CreateShapeCommandFactory.create(editingDomain, null, diagram, shape, point));
            return shape;
        }
    }

    /**
     * Find SCDL Diagram element for edge.
     * 
     * @param diagram
     * @param diagramElement
     * @return SCDL Diagram element
     */
    protected DiagramElement findDiagramElement(SCDLDiagram diagram, SCDLDiagramElement diagramElement) {

        // Falls back to the diagram when the two elements have no common owning diagram element.
        DiagramElement commonOwner = SCDLUtil.findCommonOwner(sourceElement, diagramElement);
        if (commonOwner == null) {
            return diagram;
        }

        return commonOwner;
    }

    /**
     * Compute next position of shape.
     * 
     * @return Point
     */
    protected Point computeNextShapePoint() {
        // Places the new shape 40 units right of the source and 80 units lower per row: bounds
        // x=100, width=120, y=50 with rowIndex 2 give (260, 210).
        BoundsFinder finder = new BoundsFinder();
        Bounds bounds = finder.findBounds(sourceElement);
        if (bounds == null) {
            return null;
        }

        double sx = bounds.getX() + bounds.getWidth() + 40;
        double sy = bounds.getY() + 80 * rowIndex;
        return DCFactory.eINSTANCE.createPoint(sx, sy);
    }
}

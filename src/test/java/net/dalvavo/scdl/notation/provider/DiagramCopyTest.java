/*
 * Tests copying SCDL diagram elements with EMF's CopyCommand, and the item provider's
 * getCopyObjects hook. A copied diagram element must hold copies of its model elements, and a
 * model element shared inside the copied tree is copied once. Copy sets bring along a shown
 * Comment, a system boundary element, and pairings. The copy helper runs the command and takes a
 * fixed snapshot of its result. assertCopies checks, position by position, that each copy is a
 * distinct object of the same EClass.
 */
package net.dalvavo.scdl.notation.provider;

import static net.dalvavo.scdl.SCDLPackage.Literals.CONSTRAINT_PAIRING;
import static net.dalvavo.scdl.SCDLPackage.Literals.INTERACTION;
import static net.dalvavo.scdl.SCDLPackage.Literals.REQUIREMENT_GROUP_PAIRING;
import static net.dalvavo.scdl.SCDLPackage.Literals.SYSTEM_BOUNDARY_INTERACTION;
import static net.dalvavo.scdl.notation.provider.Fixture.create;
import static net.dalvavo.scdl.notation.provider.Fixture.with;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.syvatec.command.PairingItemProvider;

import java.util.List;

import net.dalvavo.notation.provider.DiagramElementItemProvider;
import net.dalvavo.scdl.Comment;
import net.dalvavo.scdl.ConstraintPairing;
import net.dalvavo.scdl.Element;
import net.dalvavo.scdl.Requirement;
import net.dalvavo.scdl.RequirementGroupPairing;
import net.dalvavo.scdl.notation.SCDLDiagramElement;
import net.dalvavo.scdl.notation.SCDLEdge;
import net.dalvavo.scdl.notation.SCDLNotationPackage;
import net.dalvavo.scdl.notation.SCDLShape;

import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.edit.command.CopyCommand;
import org.junit.jupiter.api.Test;

class DiagramCopyTest {
    private final Fixture f = new Fixture();
    private final Requirement r = f.requirement("R1", "r");
    private final Element e = f.element("E1", "e");

    /**
     * Runs CopyCommand on originals through the fixture, fails if it does not run, and returns the
     * result as an unmodifiable list in result order.
     */
    private List<?> copy(Object... originals) {
        Command copy = CopyCommand.create(f.domain, List.of(originals));
        assertTrue(f.execute(copy));
        return List.copyOf(copy.getResult());
    }

    /**
     * Copies one element and returns the model element list of its copy, for comparison against
     * the original's list.
     */
    private List<?> modelElementsOfCopy(EObject original) {
        return ((SCDLDiagramElement) copy(original).get(0)).getModelElements();
    }

    private DiagramElementItemProvider provider(Object object) {
        return f.provider(object);
    }

    /**
     * Returns the extra objects the element's provider adds to a copy, beyond the diagram element
     * itself.
     */
    private List<Object> copyObjects(EObject diagramElement) {
        return List.copyOf(provider(diagramElement).getCopyObjects(f.domain, diagramElement));
    }

    /**
     * Index-by-index check, so the two lists must have equal size and the same order.
     */
    private static void assertCopies(List<?> originals, List<?> copies) {
        assertEquals(originals.size(), copies.size());
        for (int i = 0; i < copies.size(); i++) {
            assertNotSame(originals.get(i), copies.get(i));
            assertSame(((EObject) originals.get(i)).eClass(), ((EObject) copies.get(i)).eClass());
        }
    }

    @Test
    void copyingADiagramElementCopiesTheModelObjectsBehindIt() {
        SCDLShape shape = f.shape(r, 0, 0);
        shape.getModelElements().add(e);
        SCDLShape child = f.shape(SCDLNotationPackage.Literals.SCDL_SHAPE, e, shape, 0, 0, 10, 10);
        SCDLShape shapeCopy = (SCDLShape) copy(shape).get(0);
        assertCopies(List.of(r, e), shapeCopy.getModelElements());
        // The copied child shape refers to the very object at index 1 of the copied parent. The
        // shared e was copied once, not once per reference.
        assertSame(shapeCopy.getModelElements().get(1), ((SCDLShape) shapeCopy.getOwnedElement().get(0)).getModelElements().get(0));
        SCDLEdge edge = f.edge(create(INTERACTION), shape, child);
        assertCopies(edge.getModelElements(), modelElementsOfCopy(edge));
        SCDLDiagramElement compartment = create(SCDLNotationPackage.Literals.SCDL_COMPARTMENT);
        f.diagram.getOwnedElement().add(with(compartment, "modelElement", r));
        assertCopies(List.of(r), modelElementsOfCopy(compartment));
        // A shape without a model element copies to an empty model element list.
        assertEquals(List.of(), modelElementsOfCopy(f.shape(null, 0, 0)));
    }

    @Test
    void copySetsTakeACommentTheBoundaryAndPairingsWhoseReferencesAreMadeAgain() {
        Comment comment = f.comment("note");
        // A comment shape adds its Comment, while a requirement shape adds nothing.
        assertEquals(List.of(comment), copyObjects(f.shape(comment, 0, 0)));
        assertEquals(List.of(), copyObjects(f.shape(r, 0, 0)));
        // An edge for a system boundary interaction adds the interaction's systemBoundary element,
        // which here is e.
        assertEquals(List.of(e), copyObjects(f.edge(with(create(SYSTEM_BOUNDARY_INTERACTION), "systemBoundary", e), null, null)));
        RequirementGroupPairing groupPairing = create(REQUIREMENT_GROUP_PAIRING);
        ConstraintPairing pairing = with(with(create(CONSTRAINT_PAIRING), "target", groupPairing), "requirement", r);
        with(groupPairing, "constraintPairings", pairing);
        SCDLEdge edge = f.edge(groupPairing, null, null);
        // An edge for a group pairing adds that pairing, and an edge for a constraint pairing adds
        // the constraint pairing.
        assertEquals(List.of(groupPairing), copyObjects(edge));
        assertEquals(List.of(pairing), copyObjects(f.edge(pairing, null, null)));

        // edge and pairing are copied in one command. Their copies are then wired into the package
        // and to each other.
        List<?> copies = copy(edge, pairing);
        SCDLEdge edgeCopy = (SCDLEdge) copies.get(0);
        with(with(f.pkg, "requirementGroupPairings", edgeCopy.getModelElements().get(0)), "constraintPairings", copies.get(1));
        // After wiring, the copied edge reports a PairingItemProvider as its first relation.
        assertInstanceOf(PairingItemProvider.class, provider(edgeCopy).getRelations(edgeCopy).get(0));
    }
}

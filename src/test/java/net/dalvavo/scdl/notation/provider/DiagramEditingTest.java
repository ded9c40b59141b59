/*
 * Tests SCDLDiagram editing through its item provider. It covers setting the owner and diagram
 * architecture, keeping modelElements and the reference style in step, adding shapes,
 * drag-and-drop with its fallback and drop location, paste, and new-diagram creation in a project.
 * The fields add a second package, other, to the fixture package, with an element e inside it,
 * plus a requirement r. The loose, drop and set helpers build objects and commands; the fixture
 * executes and undoes them.
 */
package net.dalvavo.scdl.notation.provider;

import static net.dalvavo.dd.di.DIPackage.Literals.DIAGRAM_ARCHITECTURE;
import static net.dalvavo.dd.di.DIPackage.Literals.DIAGRAM_ELEMENT__MODEL_ELEMENT;
import static net.dalvavo.dd.di.DIPackage.Literals.DIAGRAM_ELEMENT__OWNED_ELEMENT;
import static net.dalvavo.notation.NotationPackage.Literals.REFERENCE_STYLE;
import static net.dalvavo.scdl.SCDLPackage.Literals.ARCHITECTURE_CHILD;
import static net.dalvavo.scdl.SCDLPackage.Literals.ELEMENT;
import static net.dalvavo.scdl.SCDLPackage.Literals.ELEMENT_PACKAGE;
import static net.dalvavo.scdl.SCDLPackage.Literals.PACKAGE;
import static net.dalvavo.scdl.SCDLPackage.Literals.REQUIREMENT;
import static net.dalvavo.scdl.SCDLPackage.Literals.REQUIREMENT_LINK;
import static net.dalvavo.scdl.notation.SCDLNotationPackage.Literals.OWNER;
import static net.dalvavo.scdl.notation.provider.Fixture.create;
import static net.dalvavo.scdl.notation.provider.Fixture.with;
import static org.eclipse.emf.edit.command.DragAndDropCommand.DROP_LINK;
import static org.eclipse.emf.edit.command.DragAndDropCommand.DROP_MOVE;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.syvatec.command.SourceShapeItemProvider;

import java.util.ArrayList;
import java.util.List;

import net.dalvavo.dd.dc.DCFactory;
import net.dalvavo.dd.dc.Point;
import net.dalvavo.emf.edit.ClippedFragment;
import net.dalvavo.project.Project;
import net.dalvavo.scdl.Element;
import net.dalvavo.scdl.Requirement;
import net.dalvavo.scdl.SCDLElement;
import net.dalvavo.scdl.ScdlConstants;
import net.dalvavo.scdl.Package;
import net.dalvavo.scdl.notation.SCDLDiagram;
import net.dalvavo.scdl.notation.SCDLNotationFactory;
import net.dalvavo.scdl.notation.SCDLNotationPackage;
import net.dalvavo.scdl.notation.SCDLShape;

import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.edit.command.AddCommand;
import org.eclipse.emf.edit.command.CommandParameter;
import org.eclipse.emf.edit.command.DragAndDropCommand;
import org.eclipse.emf.edit.command.RemoveCommand;
import org.eclipse.emf.edit.command.ReplaceCommand;
import org.eclipse.emf.edit.command.SetCommand;
import org.junit.jupiter.api.Test;

class DiagramEditingTest {
    private final Fixture f = new Fixture();
    private final SCDLDiagramItemProvider provider = f.provider(f.diagram);
    private final Package other = (Package) with(f.pkg, "modelElements", create(PACKAGE)).getModelElements().get(1);
    private final Element e = with(other, "elements", create(ELEMENT)).getElements().get(0);
    private final Requirement r = f.requirement("R1", "r");

    /**
     * A shape that no diagram contains yet, pointing at element. It is used as the thing being
     * added or dropped.
     */
    private SCDLShape loose(SCDLElement element) {
        return with(SCDLNotationFactory.eINSTANCE.createSCDLShape(), "modelElement", element);
    }

    /**
     * Drops objects on the diagram at location 0.5, with the same value as both operation and
     * operations.
     */
    private Command drop(int operation, Object... objects) {
        return DragAndDropCommand.create(f.domain, f.diagram, 0.5f, operation, operation, List.of(objects));
    }

    /**
     * Goes through the domain's createCommand rather than SetCommand.create directly, so the
     * diagram's provider builds the command.
     */
    private Command set(Object feature, Object value) {
        return f.domain.createCommand(SetCommand.class, new CommandParameter(f.diagram, feature, value));
    }

    @Test
    void ownerAndDiagramArchitectureReachTheSafetyArchitecture() {
        // Setting the owner to e makes the architecture package e's container, other. Undo clears
        // it again.
        assertTrue(f.execute(set(OWNER, e)));
        assertSame(other, f.architecture.getArchitecturePackage());
        f.undo();
        assertNull(f.architecture.getArchitecturePackage());
        assertTrue(f.execute(set(DIAGRAM_ARCHITECTURE, e)));
        assertSame(e, f.architecture.eGet(ARCHITECTURE_CHILD));
        // Once the diagram has no model elements, setting the owner no longer reaches the
        // architecture.
        f.diagram.getModelElements().clear();
        assertTrue(f.execute(set(OWNER, e)));
        assertNull(f.architecture.getArchitecturePackage());
    }

    @Test
    void modelElementsAndReferenceStyleStayInStep() {
        // Setting modelElements shows the same three objects in the same order through
        // REFERENCE_STYLE.
        assertTrue(f.execute(set(DIAGRAM_ELEMENT__MODEL_ELEMENT, List.of(f.architecture, r, e))));
        assertEquals(List.of(f.architecture, r, e), f.diagram.eGet(REFERENCE_STYLE));
        // Removing e through REFERENCE_STYLE removes it from modelElements as well.
        assertTrue(f.execute(RemoveCommand.create(f.domain, f.diagram, REFERENCE_STYLE, e)));
        assertEquals(List.of(f.architecture, r), f.diagram.getModelElements());
        assertTrue(f.execute(set(REFERENCE_STYLE, List.of(r))));
        assertEquals(List.of(r), f.diagram.getModelElements());
        // After replacing r with e through REFERENCE_STYLE, the reference style holds e but
        // modelElements is empty. Undo brings r back.
        assertTrue(f.execute(ReplaceCommand.create(f.domain, f.diagram, REFERENCE_STYLE, r, List.of(e))));
        assertEquals(List.of(e), f.diagram.eGet(REFERENCE_STYLE));
        assertEquals(List.of(), f.diagram.getModelElements());
        f.undo();
        assertEquals(List.of(r), f.diagram.getModelElements());
    }

    @Test
    void addingShapesLinksElementsIntoThePackageAndUnsetsRequirementLinks() {
        with(r, "link", e);
        // Adding shapes for e and r moves e into the fixture package's elements and unsets r's
        // link to e. Undo restores both.
        assertTrue(f.execute(AddCommand.create(f.domain, f.diagram, DIAGRAM_ELEMENT__OWNED_ELEMENT, List.of(loose(e), loose(r)))));
        assertTrue(f.pkg.getElements().contains(e));
        assertFalse(r.eIsSet(REQUIREMENT_LINK));
        f.undo();
        assertSame(e, r.eGet(REQUIREMENT_LINK));
        assertSame(other, e.eContainer());
        // Adding a shape whose element the fixture made is still executable.
        assertTrue(f.execute(AddCommand.create(f.domain, f.diagram, DIAGRAM_ELEMENT__OWNED_ELEMENT, loose(f.element("E2", "")))));
    }

    @Test
    void dropAddsNewShapesAndTakesDuplicateIdsOutOfTheirPackage() {
        Requirement[] rs = new Requirement[3];
        for (int i = 0; i < 3; i++) {
            // Gives the ids R1, R1, R3, so rs[1] repeats the id of rs[0].
            rs[i] = with(with(create(REQUIREMENT), "id", i < 2 ? "R1" : "R3"), "elementPackage", f.pkg);
            f.pkg.getModelElements().add(rs[i]);
        }
        SCDLShape s1 = loose(rs[1]), s2 = loose(rs[2]);
        ClippedFragment fragment = new ClippedFragment(SCDLNotationFactory.eINSTANCE.createSCDLDiagram());
        // Dropping a clipped diagram fragment with two shapes adds both shapes in order. Only
        // rs[1], the duplicate id, is taken out of its package. Undo restores the package and
        // empties the diagram.
        assertTrue(f.execute(drop(DROP_MOVE, fragment, s1, s2)));
        assertEquals(List.of(s1, s2), f.diagram.getOwnedElement());
        assertNull(rs[1].eGet(ELEMENT_PACKAGE));
        assertSame(f.pkg, rs[2].eGet(ELEMENT_PACKAGE));
        f.undo();
        assertSame(f.pkg, rs[1].eGet(ELEMENT_PACKAGE));
        assertEquals(List.of(), f.diagram.getOwnedElement());
        // A fragment clipped from a package, not from a diagram, cannot be dropped.
        assertFalse(drop(DROP_MOVE, new ClippedFragment(f.pkg), s1).canExecute());
    }

    @Test
    void refusedDropFallsBackToContainmentInItsOneTarget() {
        SCDLShape parent = f.shape(e, 0, 0);
        SCDLShape child = f.shape(SCDLNotationPackage.Literals.SCDL_SHAPE, null, parent, 10, 10, 20, 20);
        var link = new DragAndDropCommand.Detail(0.5f, DROP_LINK, DROP_LINK);
        // Asked directly, the provider refuses a link drop of a shape nested in parent.
        assertFalse(provider.createDropCommand(f.diagram, f.domain, new CommandParameter(null, link, List.of(child))).canExecute());
        // Through DragAndDropCommand the same link drop runs and moves child to the diagram. Undo
        // returns child to parent.
        assertTrue(f.execute(drop(DROP_LINK, child)));
        assertSame(f.diagram, child.getOwningElement());
        f.undo();
        assertSame(parent, child.getOwningElement());
    }

    @Test
    void dropLocationShiftsByTheTopLeftOfTheBounds() {
        Point at = DCFactory.eINSTANCE.createPoint(100, 80);
        // The top-left of the shapes' bounds is (30, 20), so (100, 80) becomes (70, 60).
        Point p = (Point) provider.createDropLocation(f.domain, at, null, List.of(f.shape(e, 30, 50), f.shape(e, 60, 20)));
        assertEquals(List.of(70.0, 60.0), List.of(p.getX(), p.getY()));
        // With no shapes the location is unchanged, and a location that is not a Point gives null.
        assertEquals(100.0, ((Point) provider.createDropLocation(f.domain, at, null, List.of())).getX());
        assertNull(provider.createDropLocation(f.domain, e, null, List.of()));
    }

    @Test
    void pasteChildrenAndNewDiagramInTheProjectsNotationResource() {
        SCDLShape shape = f.shape(e, 0, 0);
        // Pasting an empty list still yields a SourceShapeItemProvider command.
        assertInstanceOf(SourceShapeItemProvider.class, provider.createPasteCommand(f.domain, f.diagram, List.of()));
        assertEquals(List.of(shape), List.copyOf(provider.getDiagramChildren(f.domain, f.diagram)));
        var children = new ArrayList<>();
        provider.collectChildren(f.domain, f.diagram, children);
        assertEquals(List.of(shape), children);
        SCDLDiagram created = SCDLNotationFactory.eINSTANCE.createSCDLDiagram();
        Project project = new Project(f.domain.getResourceSet(), URI.createURI("file:/p/"));
        // A new diagram cannot be created until the project has the SCDL facet. After that it is
        // stored in model.scdlnotation under the project URI.
        assertFalse(provider.createNewDiagramCommand(f.domain, f.pkg, created).canExecute());
        project.addFacet(ScdlConstants.FACET_ID);
        assertTrue(f.execute(provider.createNewDiagramCommand(f.domain, f.pkg, created)));
        assertEquals("file:/p/model.scdlnotation", created.eResource().getURI().toString());
    }
}

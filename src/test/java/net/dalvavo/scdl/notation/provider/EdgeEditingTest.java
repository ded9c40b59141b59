/*
 * Tests SCDLEdge editing through its item provider. Setting a right-angle line style makes it
 * directed except on a self loop, and a shape or edge accepts at most one model element. An edge
 * for a system boundary interaction is owned by the boundary shape, and only interaction edges
 * report the style provider as element provider. A child shape of an edge keeps its own location.
 * The fields build two shapes of one requirement, a boundary shape, and two edges that every test
 * uses.
 */
package net.dalvavo.scdl.notation.provider;

import static net.dalvavo.dd.di.DIPackage.Literals.DIAGRAM_ELEMENT__MODEL_ELEMENT;
import static net.dalvavo.notation.NotationPackage.Literals.EDGE__LINE_STYLE;
import static net.dalvavo.scdl.SCDLPackage.Literals.INTERACTION;
import static net.dalvavo.scdl.SCDLPackage.Literals.SYSTEM_BOUNDARY_INTERACTION;
import static net.dalvavo.scdl.notation.SCDLNotationPackage.Literals.SCDL_SHAPE;
import static net.dalvavo.scdl.notation.SCDLNotationPackage.Literals.SCDL_SYSTEM_BOUNDARY_SHAPE;
import static net.dalvavo.scdl.notation.provider.Fixture.create;
import static net.dalvavo.scdl.notation.provider.Fixture.with;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.EdgeFeatures;
import app.Lists;

import java.util.List;

import net.dalvavo.dd.dc.DCFactory;
import net.dalvavo.notation.DirectedRightAngleLine;
import net.dalvavo.notation.NotationFactory;
import net.dalvavo.notation.RightAngleLine;
import net.dalvavo.notation.provider.PlainLayoutContext;
import net.dalvavo.scdl.Interaction;
import net.dalvavo.scdl.Requirement;
import net.dalvavo.scdl.notation.SCDLEdge;
import net.dalvavo.scdl.notation.SCDLShape;

import org.eclipse.emf.edit.command.AddCommand;
import org.eclipse.emf.edit.command.SetCommand;
import org.junit.jupiter.api.Test;

class EdgeEditingTest {
    private final Fixture f = new Fixture();
    private final Requirement r = f.requirement("R1", "r");
    private final SCDLShape s1 = f.shape(r, 0, 0), s2 = f.shape(r, 200, 0);
    private final SCDLShape boundary = f.shape(SCDL_SYSTEM_BOUNDARY_SHAPE, null, null, 0, 100, 10, 10);
    private final Interaction interaction = create(INTERACTION), boundaryInteraction = create(SYSTEM_BOUNDARY_INTERACTION);
    /**
     * edge joins the two requirement shapes through a plain interaction, and toBoundary joins s1
     * to the boundary through a system boundary interaction.
     */
    private final SCDLEdge edge = f.edge(interaction, s1, s2), toBoundary = f.edge(boundaryInteraction, s1, boundary);
    private final SCDLEdgeItemProvider provider = f.provider(edge);

    @Test
    void aRightAngleLineBecomesDirectedExceptOnSelfLoops() {
        RightAngleLine line = NotationFactory.eINSTANCE.createRightAngleLine();
        line.getSegments().add(DCFactory.eINSTANCE.createPoint(1, 2));
        // On an edge between two distinct shapes, the stored style is a DirectedRightAngleLine
        // holding the same point (1, 2). The given line keeps its one segment. Undo leaves no
        // style.
        assertTrue(f.execute(SetCommand.create(f.domain, edge, EDGE__LINE_STYLE, line)));
        assertEquals(2.0, ((DirectedRightAngleLine) edge.eGet(EDGE__LINE_STYLE)).getSegments().get(0).getY());
        assertEquals(1, line.getSegments().size());
        f.undo();
        assertNull(edge.eGet(EDGE__LINE_STYLE));
        SCDLEdge loop = f.edge(null, s1, s1);
        // On a self loop from s1 to s1, the given line is stored as it is.
        assertTrue(f.execute(SetCommand.create(f.domain, loop, EDGE__LINE_STYLE, line)));
        assertSame(line, loop.eGet(EDGE__LINE_STYLE));
    }

    @Test
    void shapesAndEdgesShowAtMostOneModelElement() {
        for (var element : List.of(f.edge(null, s1, s2), f.shape(null, 0, 0))) {
            // The first model element is accepted on both an edge and a shape, and a second one
            // cannot be added.
            assertTrue(f.execute(AddCommand.create(f.domain, element, DIAGRAM_ELEMENT__MODEL_ELEMENT, interaction)));
            assertFalse(AddCommand.create(f.domain, element, DIAGRAM_ELEMENT__MODEL_ELEMENT, r).canExecute());
        }
    }

    @Test
    void boundaryInteractionEdgesBelongToTheBoundaryShape() {
        // A boundary interaction edge belongs to the boundary shape at either end. A plain
        // interaction edge touching the boundary belongs to the diagram.
        assertSame(boundary, provider.getRelatedElement(toBoundary, EdgeFeatures.Kind.OWNER));
        assertSame(boundary, provider.getRelatedElement(f.edge(boundaryInteraction, boundary, s2), EdgeFeatures.Kind.OWNER));
        assertSame(f.diagram, provider.getRelatedElement(f.edge(interaction, s1, boundary), EdgeFeatures.Kind.OWNER));
        // Only the boundary edge gets Lists.DEFAULT_CHILDREN as boundary children; a plain
        // interaction edge gets none.
        assertEquals(Lists.DEFAULT_CHILDREN, provider.getSystemBoundaryChildren(toBoundary));
        assertEquals(List.of(), provider.getSystemBoundaryChildren(edge));
    }

    @Test
    void interactionEdgesHaveTheStyleProviderAsElementProvider() {
        // Only an edge for a plain interaction gets the style provider. A boundary interaction
        // edge or an edge without an element gets null.
        assertSame(NotationStyleProvider.forObject(edge), provider.findElementProvider(edge));
        assertNull(provider.findElementProvider(toBoundary));
        assertNull(provider.findElementProvider(f.edge(null, s1, s2)));
    }

    @Test
    void aChildShapeOfAnEdgeKeepsItsOwnLocation() {
        SCDLShape child = f.shape(SCDL_SHAPE, null, edge, 7, 8, 1, 1);
        // The child was placed at (7, 8), and x 7 comes back unchanged.
        assertEquals(7.0, provider.getChildLocation(edge, child, false, new PlainLayoutContext()).getX());
    }
}

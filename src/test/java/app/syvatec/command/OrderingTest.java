/*
 * Tests three ordering rules. A package's children are sorted through an OrderRegistry, so
 * packages come before diagrams and diagrams are ordered by name. A diagram's shapes are sorted by
 * their first model element that is not a comment. A z-order command moves element shapes after
 * the last requirement shape. shape() makes a fixture shape at the origin showing the given model
 * elements in the given order; the z-order tests execute the command, compare owned-element lists,
 * and in one case undo.
 */
package app.syvatec.command;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import common.SortingItemType;
import net.dalvavo.scdl.Comment;
import net.dalvavo.scdl.Element;
import net.dalvavo.scdl.Package;
import net.dalvavo.scdl.Requirement;
import net.dalvavo.scdl.SCDLElement;
import net.dalvavo.scdl.SCDLPackage;
import net.dalvavo.scdl.notation.SCDLDiagram;
import net.dalvavo.scdl.notation.SCDLNotationFactory;
import net.dalvavo.scdl.notation.SCDLNotationPackage;
import net.dalvavo.scdl.notation.SCDLShape;
import net.dalvavo.scdl.notation.provider.Fixture;
import net.dalvavo.scdl.notation.provider.SCDLDiagramItemProvider;

import org.eclipse.emf.common.command.Command;
import org.junit.jupiter.api.Test;

import support.ZOrderStrategy;

class OrderingTest {
    private final Fixture f = new Fixture();

    private SCDLDiagram diagram(String name) {
        SCDLDiagram diagram = SCDLNotationFactory.eINSTANCE.createSCDLDiagram();
        // The name is set reflectively; null gives the unnamed diagram used below.
        diagram.eSet(SCDLNotationPackage.Literals.SCDL_DIAGRAM__NAME, name);
        return diagram;
    }

    private SCDLShape shape(SCDLElement... elements) {
        SCDLShape shape = f.shape(null, 0, 0);
        shape.getModelElements().addAll(List.of(elements));
        return shape;
    }

    @Test
    void packagesBeforeDiagramsByKey() {
        // A second contributor registers a plain descriptor for Package at base priority, so the
        // registry combines two contributors.
        OrderingBase other = new OrderingBase() {
            @Override
            protected void addOrderDescriptors(OrderRegistry.Builder builder) {
                builder.add(OrderDescriptors.plain(SCDLPackage.Literals.PACKAGE), Priority.BASE.getValue());
            }
        };
        OrderRegistry registry = OrderRegistry.of(new DiagramOrderContributor(), other);
        Package sub = Fixture.create(SCDLPackage.Literals.PACKAGE);
        SCDLDiagram b = diagram("b"), a = diagram("A"), unnamed = diagram(null);
        List<Object> items = new ArrayList<>(List.of(b, a, sub, unnamed));
        items.sort(registry.comparatorFor(SCDLPackage.Literals.PACKAGE));
        // Expected: the subpackage first, then the unnamed diagram, then "A" before "b". A shape
        // type that no contributor registered has no comparator, so null comes back.
        assertEquals(List.of(sub, unnamed, a, b), items);
        assertNull(registry.comparatorFor(SCDLNotationPackage.Literals.SCDL_SHAPE));
    }

    @Test
    void diagramElementsByFirstNonCommentElement() {
        // Element E1 is named "z" and E2 "a", so first sorting ahead of second does not follow the
        // names.
        Element e1 = f.element("E1", "z"), e2 = f.element("E2", "a");
        Comment comment = f.comment("note");
        // first shows a comment before e1; the comment is skipped and e1 decides its place.
        SCDLShape empty = shape(), onlyComment = shape(comment), second = shape(e2), first = shape(comment, e1);
        // The sorter comes from the fixture's notation factory adapting to SortingItemType.
        SortingItemType sorter = (SortingItemType) f.notationFactory.adapt(new Object(), SortingItemType.class);
        List<Object> items = new ArrayList<>(List.of(onlyComment, empty, second, first));
        items.sort(sorter.comparatorFor(f.diagram));
        // Shapes with no non-comment element go last, with the empty shape ahead of the one that
        // shows only a comment.
        assertEquals(List.of(first, second, empty, onlyComment), items);
    }

    private Command zOrder(Object... objects) {
        // Gets the diagram's z-order strategy from its item provider and builds the ordering
        // command for the given objects.
        SCDLDiagramItemProvider provider = f.provider(f.diagram);
        return ((ZOrderStrategy<?>) provider.getZOrderStrategy(f.domain, f.diagram)).createOrderCommand(f.domain, List.of(objects));
    }

    @Test
    void elementShapesMoveAfterLastRequirement() {
        // Created in the order e1, e2, r; the command puts r first, and undo restores the creation
        // order.
        SCDLShape e1 = shape(f.element("E1", "a")), e2 = shape(f.element("E2", "b")), r = shape(f.requirement("R1", "r"));
        assertTrue(f.execute(zOrder(f.diagram)));
        assertEquals(List.of(r, e1, e2), f.diagram.getOwnedElement());
        f.undo();
        assertEquals(List.of(e1, e2, r), f.diagram.getOwnedElement());
    }

    @Test
    void requirementMovesSeeThePositionMoves() {
        SCDLShape e3 = shape(f.element("E3", "c"));
        // r3 and then e4 are placed inside e3, so e3's children start as r3, e4.
        SCDLShape r3 = f.shape(SCDLNotationPackage.Literals.SCDL_SHAPE, f.requirement("R3", "r"), e3, 0, 50, 1, 1);
        SCDLShape e4 = f.shape(SCDLNotationPackage.Literals.SCDL_SHAPE, f.element("E4", "d"), e3, 0, 0, 1, 1);
        // Passing e3, e4 and r3 together still executes and leaves r3 ahead of e4.
        assertTrue(f.execute(zOrder(e3, e4, r3)));
        assertEquals(List.of(r3, e4), e3.getOwnedElement());
    }

    @Test
    void onlyElementShapesBeforeLastRequirementMove() {
        Element e = f.element("E", "e");
        Requirement req = f.requirement("R", "r");
        // Starting order: e1, label, comment, r1, e2, r2, e3; label is a label shape showing
        // element e.
        SCDLShape e1 = shape(e), label = f.shape(SCDLNotationPackage.Literals.SCDL_LABEL, e, null, 0, 0, 1, 1),
                comment = shape(f.comment("c")), r1 = shape(req), e2 = shape(e), r2 = shape(req), e3 = shape(e);
        assertTrue(f.execute(zOrder(f.diagram)));
        // Only e1 and e2, element shapes ahead of the last requirement shape r2, move after it;
        // the label shape, the comment shape and e3 keep their relative places. Nothing is left to
        // move afterwards, so a second command cannot execute.
        assertEquals(List.of(label, comment, r1, r2, e1, e2, e3), f.diagram.getOwnedElement());
        assertFalse(zOrder(f.diagram).canExecute());
    }
}

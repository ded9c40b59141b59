/*
 * Tests the pairing relations that item providers of diagram elements list: group membership of a
 * requirement, requirement group pairings and constraint pairings. relations() keeps the
 * PairingItemProvider entries of a provider's relations. Each relation reports whether the other
 * end already has a shape in the diagram and whether an edge shows it. Its createCommand adds the
 * edge, plus a shape for the other end when none exists. edgeShowing() finds an edge in the
 * diagram showing a given model element, so tests can check the ends the command chose.
 */
package app.syvatec.command;

import static net.dalvavo.scdl.SCDLPackage.Literals.CONSTRAINT_PAIRING;
import static net.dalvavo.scdl.SCDLPackage.Literals.REQUIREMENT_GROUP_PAIRING;
import static net.dalvavo.scdl.notation.provider.Fixture.create;
import static net.dalvavo.scdl.notation.provider.Fixture.with;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.dalvavo.notation.provider.DiagramElementItemProvider;
import net.dalvavo.scdl.ConstraintPairing;
import net.dalvavo.scdl.Requirement;
import net.dalvavo.scdl.RequirementGroup;
import net.dalvavo.scdl.RequirementGroupPairing;
import net.dalvavo.scdl.SCDLElement;
import net.dalvavo.scdl.notation.SCDLEdge;
import net.dalvavo.scdl.notation.SCDLNotationPackage;
import net.dalvavo.scdl.notation.SCDLShape;
import net.dalvavo.scdl.notation.provider.Fixture;

import org.eclipse.emf.ecore.EObject;
import org.junit.jupiter.api.Test;

class PairingTest {
    final Fixture f = new Fixture();
    /**
     * Two groups and one requirement, created for every test.
     */
    final RequirementGroup g1 = f.group("G1", "g1"), g2 = f.group("G2", "g2");
    final Requirement r = f.requirement("R", "r");

    List<PairingItemProvider> relations(EObject de) {
        // A provider may list relations of other types; only the pairing ones are kept.
        List<Object> all = ((DiagramElementItemProvider) f.provider(de)).getRelations(de);
        return all.stream().filter(PairingItemProvider.class::isInstance).map(PairingItemProvider.class::cast).toList();
    }

    SCDLEdge edgeShowing(SCDLElement element) {
        List<SCDLEdge> edges = SCDLUtil.getDiagramElements(element, f.diagram, SCDLEdge.class);
        // null when no edge in the diagram shows the element, otherwise the first one found.
        return edges.isEmpty() ? null : edges.get(0);
    }

    @Test
    void drawsAGroupRequirementBesideTheGroup() {
        with(g1, "requirements", r);
        SCDLShape groupShape = f.shape(g1, 100, 50);
        // The group shape spans x 100 to 220 with its top at y 50.
        groupShape.getSize().setWidth(120);
        PairingItemProvider relation = relations(groupShape).get(0);
        assertFalse(relation.hasShapeInDiagram());
        assertFalse(relation.isConnectedByEdge());

        // Before executing, the requirement had no shape and no edge, so the command adds both.
        assertTrue(f.execute(relation.createCommand(2, null)));
        SCDLEdge edge = edgeShowing(g1);
        assertSame(groupShape, edge.getSource());
        SCDLShape other = (SCDLShape) edge.getTarget();
        assertSame(r, other.getModelElements().get(0));
        // The new requirement shape lands at (260, 210), right of the group shape's right edge at
        // 220.
        assertEquals(List.of(260.0, 210.0), List.of(other.getLocation().getX(), other.getLocation().getY()));
        assertTrue(relation.hasShapeInDiagram());
        assertTrue(relation.isConnectedByEdge());
        // Undo removes the edge and the new shape together, and the relation reports no shape
        // again.
        f.undo();
        assertNull(edgeShowing(g1));
        assertFalse(relation.hasShapeInDiagram());
    }

    @Test
    void groupPairingsOfTheArchitectureReuseShapesAndRunFromTheFirstGroup() {
        // The pairing lists g2 before g1.
        RequirementGroupPairing pairing = with(with(
                create(REQUIREMENT_GROUP_PAIRING), "groups", g2), "groups", g1);
        with(g1, "groupPairings", pairing);
        SCDLShape owner = f.shape(f.element("E", "e"), 0, 0);
        SCDLShape s1 = f.shape(SCDLNotationPackage.Literals.SCDL_SHAPE, g1, owner, 10, 10, 50, 20);
        SCDLShape s2 = f.shape(SCDLNotationPackage.Literals.SCDL_SHAPE, g2, owner, 200, 10, 50, 20);
        // While the pairing is only referenced from g1 and not yet in the architecture's
        // requirement group pairings, g1's shape lists no pairing relation.
        assertTrue(relations(s1).isEmpty());
        with(f.architecture, "requirementGroupPairings", pairing);
        PairingItemProvider relation = relations(s1).get(0);
        assertTrue(relation.hasShapeInDiagram());
        // Both groups already have shapes, so only an edge is added; it is owned by the element
        // shape holding both group shapes.
        assertTrue(f.execute(relation.createCommand(0, null)));
        SCDLEdge edge = edgeShowing(pairing);
        assertSame(owner, edge.getOwningElement());
        // The edge runs from g2's shape to g1's, following the pairing's first group rather than
        // the shape the relation was taken from.
        assertSame(s2, edge.getSource());
        assertSame(s1, edge.getTarget());
        assertTrue(relation.isConnectedByEdge());
        // Once an edge shows the pairing, a second command cannot execute.
        assertFalse(relation.createCommand(0, null).canExecute());
    }

    @Test
    void groupRequirementSeenFromTheRequirement() {
        with(g1, "requirements", r);
        SCDLShape rs = f.shape(r, 0, 0), gs = f.shape(g1, 300, 0);
        // Seen from the requirement's shape, the relation leads to the group, and the edge still
        // runs from the group to the requirement.
        PairingItemProvider relation = relations(rs).get(0);
        assertTrue(relation.hasShapeInDiagram());
        assertTrue(f.execute(relation.createCommand(0, null)));
        assertSame(gs, edgeShowing(g1).getSource());
        assertSame(rs, edgeShowing(g1).getTarget());
        assertTrue(relation.isConnectedByEdge());
    }

    @Test
    void constraintPairingsFromTheRequirementAndFromTheGroupPairingEdge() {
        RequirementGroupPairing groupPairing = create(REQUIREMENT_GROUP_PAIRING);
        // The constraint pairing targets the group pairing and names r; the lines below register
        // it on r, on the group pairing and in the package.
        ConstraintPairing pairing = with(with(
                create(CONSTRAINT_PAIRING), "target", groupPairing), "requirement", r);
        with(r, "constraintPairings", pairing);
        with(groupPairing, "constraintPairings", pairing);
        with(with(f.pkg, "constraintPairings", pairing), "requirementGroupPairings", groupPairing);
        // An edge shows the group pairing between shapes of g1 and g2.
        SCDLEdge pairingEdge = f.edge(groupPairing, f.shape(g1, 0, 0), f.shape(g2, 300, 0));
        SCDLShape rs = f.shape(r, 0, 300);
        PairingItemProvider fromRequirement = relations(rs).get(0);
        PairingItemProvider fromEdge = relations(pairingEdge).get(0);
        assertFalse(fromEdge.isConnectedByEdge());
        // Executed from the requirement, the command draws an edge from r's shape to the pairing
        // edge itself, and the relation taken from the pairing edge then reports it connected.
        assertTrue(f.execute(fromRequirement.createCommand(0, null)));
        SCDLEdge edge = edgeShowing(pairing);
        assertSame(rs, edge.getSource());
        assertSame(pairingEdge, edge.getTarget());
        assertTrue(fromEdge.isConnectedByEdge());
    }
}

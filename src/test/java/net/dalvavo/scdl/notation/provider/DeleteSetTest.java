/*
 * Tests which objects collectDeleteSet gathers for a selection of diagram elements and model
 * objects. Every test shares two requirements shown by two shapes, a system boundary shape, and
 * one system boundary interaction. The cases cover a label giving way to its shape, requirement
 * shapes pulling in boundary edges and weight assignments, group edges pulling in sibling edges,
 * and boundary edges pulling in their boundary. The last case checks that nested shapes are
 * dropped when an ancestor is already taken.
 */
package net.dalvavo.scdl.notation.provider;

import static net.dalvavo.scdl.SCDLPackage.Literals.SAFETY_ARCHITECTURE;
import static net.dalvavo.scdl.SCDLPackage.Literals.SYSTEM_BOUNDARY_INTERACTION;
import static net.dalvavo.scdl.SCDLPackage.Literals.WEIGHT_ASSIGNMENT;
import static net.dalvavo.scdl.notation.SCDLNotationPackage.Literals.SCDL_LABEL;
import static net.dalvavo.scdl.notation.SCDLNotationPackage.Literals.SCDL_SHAPE;
import static net.dalvavo.scdl.notation.SCDLNotationPackage.Literals.SCDL_SYSTEM_BOUNDARY_SHAPE;
import static net.dalvavo.scdl.notation.provider.Fixture.create;
import static net.dalvavo.scdl.notation.provider.Fixture.with;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Set;

import net.dalvavo.notation.provider.DiagramElementItemProvider;
import net.dalvavo.scdl.Comment;
import net.dalvavo.scdl.Interaction;
import net.dalvavo.scdl.Requirement;
import net.dalvavo.scdl.RequirementGroup;
import net.dalvavo.scdl.SafetyArchitecture;
import net.dalvavo.scdl.WeightAssignment;
import net.dalvavo.scdl.notation.SCDLEdge;
import net.dalvavo.scdl.notation.SCDLLabel;
import net.dalvavo.scdl.notation.SCDLShape;

import org.eclipse.emf.ecore.EObject;
import org.junit.jupiter.api.Test;

class DeleteSetTest {
    private final Fixture f = new Fixture();
    private final Requirement r1 = f.requirement("R1", "a"), r2 = f.requirement("R2", "b");
    private final SCDLShape s1 = f.shape(r1, 0, 0), s2 = f.shape(r2, 200, 0);
    private final SCDLShape boundary = f.shape(SCDL_SYSTEM_BOUNDARY_SHAPE, null, null, 0, 0, 10, 10);
    private final Interaction interaction = create(SYSTEM_BOUNDARY_INTERACTION);

    /**
     * Only the provider of the first selected object is asked, and it handles the whole selection.
     * The selection therefore must not be empty, or selection[0] throws.
     */
    private Set<Object> deleteSet(Object... selection) {
        return ((DiagramElementItemProvider) f.provider(selection[0])).collectDeleteSet(f.domain, List.of(selection));
    }

    /**
     * Creates an SCDLLabel, appends it to owner's labels feature, and returns it so callers can
     * select it or give it model elements.
     */
    private SCDLLabel label(EObject owner) {
        SCDLLabel label = create(SCDL_LABEL);
        with(owner, "labels", label);
        return label;
    }

    @Test
    void aLabelGivesWayToItsShape() {
        // A label on a shape resolves to the shape itself. A label on an edge yields an empty set
        // rather than the edge.
        assertEquals(Set.of(s1), deleteSet(label(s1)));
        assertEquals(Set.of(), deleteSet(label(f.edge(null, s1, s2))));
    }

    @Test
    void aRequirementShapeTakesFarEndsOfBoundaryInteractionsAndCoveredWeightAssignments() {
        SCDLEdge toBoundary = f.edge(interaction, s1, boundary), plain = f.edge(null, s2, s1);
        // Deleting s1 takes both edges that end at it. It also takes boundary, the far end of the
        // boundary interaction edge. It does not take s2, the far end of the plain edge.
        assertEquals(Set.of(s1, boundary, toBoundary, plain), deleteSet(s1));
        SCDLShape elementShape = f.shape(f.element("E1", "e"), 0, 100);
        SCDLEdge fromBoundary = f.edge(interaction, boundary, elementShape);
        // For an element shape, the boundary at the far end of a boundary interaction edge stays
        // out. Only the shape and the edge are taken.
        assertEquals(Set.of(elementShape, fromBoundary), deleteSet(elementShape));

        SafetyArchitecture other = create(SAFETY_ARCHITECTURE);
        f.pkg.getModelElements().add(other);
        WeightAssignment both = with(with(with(create(WEIGHT_ASSIGNMENT), "requirement", r1), "requirement", r2),
                "safetyArchitecture", f.architecture);
        WeightAssignment elsewhere = with(with(create(WEIGHT_ASSIGNMENT), "requirement", r1), "safetyArchitecture", other);
        with(f.architecture, "weightAssignments", both);
        with(other, "weightAssignments", elsewhere);
        // both covers r1 and r2, so deleting s1 alone leaves it. Deleting s1 and s2 together takes
        // it. elsewhere covers only r1 but belongs to a different SafetyArchitecture, and is never
        // taken here.
        assertFalse(deleteSet(s1).contains(both));
        Set<Object> taken = deleteSet(s1, s2);
        assertTrue(taken.contains(both));
        assertFalse(taken.contains(elsewhere));
        Comment comment = f.comment("note");
        // Deleting a shape that shows a Comment also takes the Comment.
        assertTrue(deleteSet(f.shape(comment, 0, 300)).contains(comment));
    }

    @Test
    void labelsOfTheRequirementAreNotShapesStillToCollect() {
        SCDLShape other = f.shape(r1, 0, 100);
        // Labels on both shapes also refer to r1. They must not count as further views of r1 that
        // would keep onlyR1 alive.
        label(s1).getModelElements().add(r1);
        label(other).getModelElements().add(r1);
        WeightAssignment onlyR1 = with(with(create(WEIGHT_ASSIGNMENT), "requirement", r1), "safetyArchitecture", f.architecture);
        with(f.architecture, "weightAssignments", onlyR1);
        // With both shapes of r1 selected, the weight assignment that covers only r1 is taken even
        // though labels still point at r1.
        assertTrue(deleteSet(s1, other).contains(onlyR1));
    }

    @Test
    void aGroupEdgeTakesTheOtherEdgesOfItsRequirement() {
        // The group contains r1 but not r2. The edge to s2 therefore stays out, while the edge
        // from another group shape to another r1 shape comes along.
        RequirementGroup group = with(f.group("G1", "g"), "requirements", r1);
        SCDLShape groupShape = f.shape(group, 0, 200);
        SCDLEdge edge = f.edge(group, groupShape, s1);
        SCDLEdge sibling = f.edge(group, f.shape(group, 300, 200), f.shape(r1, 300, 0));
        f.edge(group, groupShape, s2);
        assertEquals(Set.of(edge, sibling), deleteSet(edge));
    }

    @Test
    void edgesTakeBoundaryShapesAndInteractions() {
        SCDLEdge boundaryEdge = f.edge(interaction, boundary, s1);
        // A boundary interaction edge takes the boundary shape and the interaction with it.
        assertEquals(Set.of(boundaryEdge, boundary, interaction), deleteSet(boundaryEdge));
        SCDLEdge plain = f.edge(null, s2, boundary);
        assertEquals(Set.of(plain), deleteSet(plain));
        // An edge without a model element takes only itself. Adding r2 to the same selection also
        // brings in boundary.
        assertTrue(deleteSet(plain, r2).contains(boundary));
    }

    @Test
    void descendantsOfTakenShapesAreLeftOut() {
        // child sits in s1 and grandChild sits in child. Selecting all three leaves just s1, since
        // removing s1 already covers the other two.
        SCDLShape child = f.shape(SCDL_SHAPE, r2, s1, 0, 0, 10, 10);
        SCDLShape grandChild = f.shape(SCDL_SHAPE, null, child, 0, 0, 10, 10);
        assertEquals(Set.of(s1), deleteSet(s1, child, grandChild));
    }
}

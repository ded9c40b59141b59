/*
 * Checks that moving an end of a diagram edge with a SetCommand on the DI source or target feature
 * also updates the model element the edge shows, that undo restores both, and that some moves are
 * refused. connect runs the command through the fixture and reports whether it executed;
 * requirements a and b are shown by sa at 0,0 and sb at 300,0.
 */
package app.syvatec.command;

import static net.dalvavo.scdl.SCDLPackage.Literals.CONSTRAINT_PAIRING;
import static net.dalvavo.scdl.SCDLPackage.Literals.INTERACTION;
import static net.dalvavo.scdl.SCDLPackage.Literals.REQUIREMENT_GROUP_PAIRING;
import static net.dalvavo.scdl.SCDLPackage.Literals.REQUIREMENT_GROUP__REQUIREMENTS;
import static net.dalvavo.scdl.SCDLPackage.Literals.SYSTEM_BOUNDARY_INTERACTION;
import static net.dalvavo.scdl.SCDLPackage.Literals.SYSTEM_BOUNDARY_INTERACTION__DIRECTION;
import static net.dalvavo.scdl.notation.provider.Fixture.create;
import static net.dalvavo.scdl.notation.provider.Fixture.with;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.dalvavo.dd.di.DIPackage;
import net.dalvavo.scdl.BoundaryDirectionKind;
import net.dalvavo.scdl.ConstraintPairing;
import net.dalvavo.scdl.Interaction;
import net.dalvavo.scdl.Requirement;
import net.dalvavo.scdl.RequirementGroup;
import net.dalvavo.scdl.RequirementGroupPairing;
import net.dalvavo.scdl.SystemBoundaryInteraction;
import net.dalvavo.scdl.notation.SCDLEdge;
import net.dalvavo.scdl.notation.SCDLNotationPackage;
import net.dalvavo.scdl.notation.SCDLShape;
import net.dalvavo.scdl.notation.provider.Fixture;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.edit.command.SetCommand;
import org.junit.jupiter.api.Test;

class EdgeConnectTest {
    final Fixture f = new Fixture();
    final Requirement a = f.requirement("A", "a"), b = f.requirement("B", "b");
    final SCDLShape sa = f.shape(a, 0, 0), sb = f.shape(b, 300, 0);

    boolean connect(SCDLEdge edge, boolean source, EObject end) {
        return f.execute(SetCommand.create(f.domain, edge, source ? DIPackage.Literals.EDGE__SOURCE : DIPackage.Literals.EDGE__TARGET, end));
    }

    @Test
    void movingAnInteractionEndUpdatesTheInteraction() {
        Requirement c = f.requirement("C", "c");
        SCDLShape sc = f.shape(c, 0, 200);
        // The interaction starts with source a and target b, matching the edge from sa to sb.
        Interaction interaction = with(with(create(INTERACTION), "source", a), "target", b);
        SCDLEdge edge = f.edge(interaction, sa, sb);
        // Retargeting the edge to sc makes c the interaction's target.
        assertTrue(connect(edge, false, sc));
        assertSame(sc, edge.getTarget());
        assertSame(c, interaction.getTarget());
        f.undo();
        assertSame(sb, edge.getTarget());
        assertSame(b, interaction.getTarget());
    }

    @Test
    void groupPairingRefusesOccupiedOrSameEndsAndSetsGroups() {
        RequirementGroup g1 = f.group("G1", "g1"), g2 = f.group("G2", "g2");
        SCDLShape s1 = f.shape(g1, 0, 300), s1b = f.shape(g1, 0, 500), s2 = f.shape(g2, 300, 300);
        RequirementGroupPairing pairing = create(REQUIREMENT_GROUP_PAIRING);
        // The edge starts at s1 with no target.
        SCDLEdge edge = f.edge(pairing, s1, null);
        // Refused: s1b shows g1 again, the group already at the source; then the occupied source
        // cannot move to s2.
        assertFalse(connect(edge, false, s1b));
        assertFalse(connect(edge, true, s2));
        assertTrue(connect(edge, false, s2));
        // The groups list holds the source group, then the target group.
        assertEquals(List.of(g1, g2), pairing.getGroups());
        // Once the target is set, moving it to a requirement shape is refused.
        assertFalse(connect(edge, false, sb));
        // One undo clears both the groups and the target set by the connect to s2.
        f.undo();
        assertTrue(pairing.getGroups().isEmpty());
        assertNull(edge.getTarget());
    }

    @Test
    void boundaryInteractionDirectionFollowsTheSource() {
        SystemBoundaryInteraction interaction = create(SYSTEM_BOUNDARY_INTERACTION);
        SCDLShape boundary = f.shape(SCDLNotationPackage.Literals.SCDL_SYSTEM_BOUNDARY_SHAPE, null, null, 0, 0, 10, 10);
        SCDLEdge edge = f.edge(interaction, boundary, null);
        // With the boundary at the source, connecting the target to sa gives direction IN and
        // target a.
        assertTrue(connect(edge, false, sa));
        assertEquals(BoundaryDirectionKind.IN, interaction.eGet(SYSTEM_BOUNDARY_INTERACTION__DIRECTION));
        assertSame(a, interaction.getTarget());
        SCDLEdge out = f.edge(interaction, sb, boundary);
        // On the second edge the boundary is the target, so a source of sa gives OUT.
        assertTrue(connect(out, true, sa));
        assertEquals(BoundaryDirectionKind.OUT, interaction.eGet(SYSTEM_BOUNDARY_INTERACTION__DIRECTION));
        // Moving the source onto the boundary, which is already the target, is refused.
        assertFalse(connect(out, true, boundary));
    }

    @Test
    void constraintPairingAndGroupEdgesUpdateTheModel() {
        RequirementGroup g1 = f.group("G1", "g1"), g2 = f.group("G2", "g2");
        RequirementGroupPairing groupPairing = create(REQUIREMENT_GROUP_PAIRING);
        SCDLEdge pairingEdge = f.edge(groupPairing, f.shape(g1, 0, 300), f.shape(g2, 300, 300));
        ConstraintPairing pairing = create(CONSTRAINT_PAIRING);
        SCDLEdge edge = f.edge(pairing, sa, null);
        // A constraint pairing edge may end on another edge: its target becomes that edge's group
        // pairing, and its requirement becomes a, shown at the source.
        assertTrue(connect(edge, false, pairingEdge));
        assertSame(groupPairing, pairing.getTarget());
        assertSame(a, pairing.getRequirement());

        // An edge showing group g1 itself, starting at g1's shape; connecting it to sb adds b to
        // g1's requirements.
        SCDLEdge groupEdge = f.edge(g1, pairingEdge.getSource(), null);
        assertTrue(connect(groupEdge, false, sb));
        assertEquals(List.of(b), g1.eGet(REQUIREMENT_GROUP__REQUIREMENTS));
        // A further connect of its target, to sa, is refused.
        assertFalse(connect(groupEdge, false, sa));
    }
}

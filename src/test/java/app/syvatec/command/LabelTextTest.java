/*
 * Checks the text that each label kind computes from its model elements: plain name labels, id
 * labels, keyword labels and weight labels. update() builds a label of the given kind with an
 * optional model element and a starting text, hangs it under the shape of requirement R1 "Brake",
 * and runs the update command from the label's provider. It returns the resulting text, or
 * "-unchanged-" when the command could not execute, which keeps "did not run" apart from an empty
 * text.
 */
package app.syvatec.command;

import static net.dalvavo.scdl.notation.SCDLNotationPackage.Literals.SCDL_ID_LABEL;
import static net.dalvavo.scdl.notation.SCDLNotationPackage.Literals.SCDL_KEYWORD_LABEL;
import static net.dalvavo.scdl.notation.SCDLNotationPackage.Literals.SCDL_LABEL;
import static net.dalvavo.scdl.notation.SCDLNotationPackage.Literals.SCDL_LABEL__TEXT;
import static net.dalvavo.scdl.notation.SCDLNotationPackage.Literals.SCDL_WEIGHT_LABEL;
import static org.junit.jupiter.api.Assertions.assertEquals;

import net.dalvavo.notation.provider.DiagramElementItemProvider;
import net.dalvavo.scdl.Element;
import net.dalvavo.scdl.Requirement;
import net.dalvavo.scdl.SCDLElement;
import net.dalvavo.scdl.SCDLPackage;
import net.dalvavo.scdl.WeightAssignment;
import net.dalvavo.scdl.notation.SCDLLabel;
import net.dalvavo.scdl.notation.SCDLShape;
import net.dalvavo.scdl.notation.provider.Fixture;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.junit.jupiter.api.Test;

/** Label texts through the command each label provider hands its label. */
class LabelTextTest {
    final Fixture f = new Fixture();
    /**
     * Requirement R1 named "Brake" with a shape at the origin; every label built by update() is
     * added under this shape.
     */
    final Requirement req = f.requirement("R1", "Brake");
    final SCDLShape shape = f.shape(req, 0, 0);

    /**
     * The last label built, kept so a test can read its text again after undo.
     */
    SCDLLabel label;

    /** The text of a new label after its provider's update command ran; "-unchanged-" if it could not run. */
    String update(EClass kind, SCDLElement element, String text) {
        label = Fixture.create(kind);
        if (element != null) {
            label.getModelElements().add(element);
        }
        // The starting text is set before the command, so values such as "stale" show whether the
        // update clears them.
        label.eSet(SCDL_LABEL__TEXT, text);
        Fixture.with(shape, "labels", label);
        DiagramElementItemProvider provider = f.provider(label);
        // Executing returns false when the command cannot execute, and "-unchanged-" is returned
        // instead of the label text.
        return f.execute(provider.createUpdateCommand(f.domain, label)) ? label.getText() : "-unchanged-";
    }

    @Test
    void labelShowsNameUndoRestores() {
        // The name label replaces "old" with "Brake", and undo brings "old" back.
        assertEquals("Brake", update(SCDL_LABEL, req, "old"));
        f.undo();
        assertEquals("old", label.getText());
    }

    @Test
    void nameCommentAndNothingResolved() {
        // A comment's body serves as text; no model element, or an element whose name is null,
        // clears the text to "".
        assertEquals("a note", update(SCDL_LABEL, f.comment("a note"), null));
        assertEquals("", update(SCDL_LABEL, null, "stale"));
        assertEquals("", update(SCDL_LABEL, f.element("E1", null), "stale"));
        // When the text already equals the name, the command cannot execute.
        assertEquals("-unchanged-", update(SCDL_LABEL, req, "Brake"));
    }

    @Test
    void idAndStereotype() {
        // Id labels show the id, show "" for an element without one, and show the body for a
        // comment.
        assertEquals("R1", update(SCDL_ID_LABEL, req, null));
        assertEquals("", update(SCDL_ID_LABEL, f.element(null, "Motor"), "stale"));
        assertEquals("a note", update(SCDL_ID_LABEL, f.comment("a note"), null));
        req.eSet(SCDLPackage.Literals.SCDL_MODEL_ELEMENT__STEREOTYPE, "safety");
        // The keyword label reads the stereotype as "«safety»"; an element or comment with no
        // stereotype clears "«old»" to "".
        assertEquals("«safety»", update(SCDL_KEYWORD_LABEL, req, null));
        assertEquals("", update(SCDL_KEYWORD_LABEL, f.element("E1", "Motor"), "«old»"));
        assertEquals("", update(SCDL_KEYWORD_LABEL, f.comment("a note"), "«old»"));
    }

    @Test
    void weight() {
        Element motor = f.element("E1", "Motor");
        // Weight "High" is added to the architecture and an assignment refers to it, with its
        // "requirement" feature given req and then motor.
        EObject high = Fixture.with(Fixture.create(SCDLPackage.Literals.WEIGHT), "name", "High");
        Fixture.with(f.architecture, "weights", high);
        WeightAssignment assignment = Fixture.create(SCDLPackage.Literals.WEIGHT_ASSIGNMENT);
        Fixture.with(Fixture.with(Fixture.with(assignment, "weight", high), "requirement", req), "requirement", motor);
        Fixture.with(f.architecture, "weightAssignments", assignment);
        Requirement horn = f.requirement("R2", "Horn");
        // req is not yet flagged weighted, so its label is "" even with "x" as starting text;
        // motor shows "High" and Wheel, with no assignment, shows "".
        assertEquals("", update(SCDL_WEIGHT_LABEL, req, "x"));
        assertEquals("High", update(SCDL_WEIGHT_LABEL, motor, null));
        assertEquals("", update(SCDL_WEIGHT_LABEL, f.element("E2", "Wheel"), "x"));
        // Once weighted, req shows "High", while horn, weighted but with no assignment, shows "-".
        Fixture.with(req, "weighted", true);
        Fixture.with(horn, "weighted", true);
        assertEquals("High", update(SCDL_WEIGHT_LABEL, req, null));
        assertEquals("-", update(SCDL_WEIGHT_LABEL, horn, null));
        // With the diagram's model elements cleared, even weighted req gets "".
        f.diagram.getModelElements().clear();
        assertEquals("", update(SCDL_WEIGHT_LABEL, req, "High"));
    }
}

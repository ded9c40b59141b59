/*
 * Checks the property sheet that notation item providers build: which features each provider
 * lists, in order, and where a label's text property points. A label's text may edit several
 * things: its model element's name, id or body; the name of a weight assigned to that element
 * through the diagram's safety architecture; the label's own text; or nothing. Edits made through
 * a descriptor run on the domain's command stack, so Fixture.undo() reverts them.
 */
package net.dalvavo.scdl.notation.provider;

import static net.dalvavo.scdl.notation.SCDLNotationPackage.Literals.SCDL_DIAGRAM__NAME;
import static net.dalvavo.scdl.notation.SCDLNotationPackage.Literals.SCDL_GRAPHICAL_SHAPE;
import static net.dalvavo.scdl.notation.SCDLNotationPackage.Literals.SCDL_ID_LABEL;
import static net.dalvavo.scdl.notation.SCDLNotationPackage.Literals.SCDL_KEYWORD_LABEL;
import static net.dalvavo.scdl.notation.SCDLNotationPackage.Literals.SCDL_LABEL;
import static net.dalvavo.scdl.notation.SCDLNotationPackage.Literals.SCDL_LABEL__TEXT;
import static net.dalvavo.scdl.notation.SCDLNotationPackage.Literals.SCDL_NOTE;
import static net.dalvavo.scdl.notation.SCDLNotationPackage.Literals.SCDL_WEIGHT_LABEL;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import common.PropertyKeys;

import java.util.List;

import net.dalvavo.scdl.Element;
import net.dalvavo.scdl.Requirement;
import net.dalvavo.scdl.SCDLElement;
import net.dalvavo.scdl.SCDLPackage;
import net.dalvavo.scdl.notation.SCDLLabel;
import net.dalvavo.scdl.notation.SCDLShape;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.edit.provider.IItemPropertyDescriptor;
import org.eclipse.emf.edit.provider.IItemPropertySource;
import org.junit.jupiter.api.Test;

/** The property sheet of notation objects. */
class PropertySheetTest {
    /**
     * A new fixture per test, with requirement R1 "Brake" shown by a shape at the origin, on which
     * label() hangs its labels.
     */
    final Fixture f = new Fixture();
    final Requirement req = f.requirement("R1", "Brake");
    final SCDLShape shape = f.shape(req, 0, 0);

    /**
     * Creates a label of the given kind, links it to the element unless that is null, and appends
     * it to the shape's labels by feature name.
     */
    SCDLLabel label(EClass kind, SCDLElement element) {
        SCDLLabel label = Fixture.create(kind);
        if (element != null) {
            label.getModelElements().add(element);
        }
        Fixture.with(shape, "labels", label);
        return label;
    }

    /**
     * Names of the features behind each descriptor, in the provider's order; a descriptor whose
     * feature is not an EStructuralFeature fails the cast.
     */
    List<String> features(EObject object) {
        return ((IItemPropertySource) f.provider(object)).getPropertyDescriptors(object).stream()
                .map(d -> ((EStructuralFeature) d.getFeature(object)).getName()).toList();
    }

    /**
     * Returns null when the provider offers no descriptor with the id "text".
     */
    Object textFeature(SCDLLabel label) {
        IItemPropertyDescriptor descriptor = ((IItemPropertySource) f.provider(label)).getPropertyDescriptor(label, "text");
        return descriptor == null ? null : descriptor.getFeature(label);
    }

    @Test
    void labelTextPropertyEditsItsModelElement() {
        SCDLLabel label = label(SCDL_LABEL, req);
        label.eSet(SCDL_LABEL__TEXT, "Brake");
        LabelItemProvider provider = f.provider(label);
        // The text descriptor of a label showing a requirement writes the requirement's name, not
        // the label's text.
        provider.getPropertyDescriptor(label, SCDL_LABEL__TEXT).setPropertyValue(label, "Pump");
        assertEquals("Pump", req.getName());
        // The edit ran as a command on the domain's stack, so undo restores the old name.
        f.undo();
        assertEquals("Brake", req.getName());
        assertEquals("Brake", provider.getProperty(label, PropertyKeys.Key.TEXT));
        // A plain label showing a requirement is not multi-line.
        assertEquals(false, provider.getProperty(label, PropertyKeys.Key.MULTI_LINE));
    }

    @Test
    void keywordLabelWithoutTextDescriptorIsNotMultiLine() {
        SCDLLabel keyword = label(SCDL_KEYWORD_LABEL, req);
        // A keyword label for a model element has no text descriptor, and it is then reported as
        // not multi-line.
        assertEquals(false, ((LabelItemProvider) f.provider(keyword)).getProperty(keyword, PropertyKeys.Key.MULTI_LINE));
    }

    @Test
    void descriptorsOfEachProvider() {
        // Lists are compared in order, so the order of descriptors each provider returns is part
        // of what is checked.
        assertEquals(List.of("modelElement"), features(shape));
        assertEquals(List.of("modelElement", "text"), features(label(SCDL_LABEL, req)));
        assertEquals(List.of("modelElement", "source", "target"), features(f.edge(null, shape, shape)));
        // The diagram's name is not among its descriptors; it is read through getUpdateableText
        // below.
        assertEquals(List.of("referenceStyle", "modelElement", "owner"), features(f.diagram));
        assertEquals(List.of("modelElement"), features(Fixture.create(SCDL_GRAPHICAL_SHAPE)));
        assertEquals(List.of("modelElement"), features(Fixture.create(SCDL_NOTE)));
        f.diagram.eSet(SCDL_DIAGRAM__NAME, "Brakes");
        assertEquals("Brakes", ((SCDLDiagramItemProvider) f.provider(f.diagram)).getUpdateableText(f.diagram));
    }

    @Test
    void textPropertyPerLabelKindAndKeywordValue() {
        Element motor = f.element("E1", "Motor");
        // A plain label on a comment edits the comment's body.
        assertSame(SCDLPackage.Literals.COMMENT__BODY, textFeature(label(SCDL_LABEL, f.comment("note"))));
        // Without a model element, the label's own text is edited.
        assertSame(SCDL_LABEL__TEXT, textFeature(label(SCDL_LABEL, null)));
        assertSame(SCDLPackage.Literals.SCDL_MODEL_ELEMENT__ID, textFeature(label(SCDL_ID_LABEL, req)));
        // An id label on a comment offers no text property.
        assertNull(textFeature(label(SCDL_ID_LABEL, f.comment("note"))));
        // A keyword label showing a requirement offers none; without a model element it edits its
        // own text.
        assertNull(textFeature(label(SCDL_KEYWORD_LABEL, req)));
        assertSame(SCDL_LABEL__TEXT, textFeature(label(SCDL_KEYWORD_LABEL, null)));

        // A weight named High, assigned to req and then to motor, both owned by the architecture
        // that the diagram lists among its model elements.
        EObject high = Fixture.with(Fixture.create(SCDLPackage.Literals.WEIGHT), "name", "High");
        EObject assignment = Fixture.with(Fixture.create(SCDLPackage.Literals.WEIGHT_ASSIGNMENT), "weight", high);
        Fixture.with(Fixture.with(assignment, "requirement", req), "requirement", motor);
        Fixture.with(Fixture.with(f.architecture, "weights", high), "weightAssignments", assignment);
        // Weight labels edit the name of the weight assigned to their element, whether that
        // element is a requirement or an element.
        assertSame(SCDLPackage.Literals.WEIGHT__NAME, textFeature(label(SCDL_WEIGHT_LABEL, req)));
        assertSame(SCDLPackage.Literals.WEIGHT__NAME, textFeature(label(SCDL_WEIGHT_LABEL, motor)));
        // An element with no weight assignment gets no text property.
        assertNull(textFeature(label(SCDL_WEIGHT_LABEL, f.element("E2", "Wheel"))));
        assertSame(SCDL_LABEL__TEXT, textFeature(label(SCDL_WEIGHT_LABEL, null)));
        // Clearing the diagram's model elements removes the architecture from the lookup, so the
        // requirement's weight is no longer found.
        f.diagram.getModelElements().clear();
        assertNull(textFeature(label(SCDL_WEIGHT_LABEL, req)));

        SCDLLabel keyword = label(SCDL_KEYWORD_LABEL, null);
        KeywordLabelItemProvider provider = f.provider(keyword);
        // With no model elements, the keyword label has no editable value.
        assertNull(provider.getEditableValue(keyword));
        keyword.getModelElements().add(f.comment("note"));
        keyword.getModelElements().add(req);
        // With a comment and then the requirement added, the editable value is the requirement's
        // name.
        assertEquals("Brake", provider.getEditableValue(keyword));
    }
}

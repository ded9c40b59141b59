/*
 * Checks how the SCDL item providers choose fill and stroke colours for shapes and edges from the
 * application preferences, under keys that start with scdl.stereotype.color. Each test changes
 * preferences through set, which records each key's first value so that restore can write it back
 * after the test. The style helper asks the provider resolved for a shape or an edge for one style
 * feature, and assertColour reads the rgb and opacity from the style it returns. Shapes are
 * checked for class, stereotype and SCDLModelElement keys; edges for source, then target, and for
 * the special side anchor.
 */
package net.dalvavo.scdl.notation.provider;

import static net.dalvavo.notation.NotationPackage.Literals.EDGE__ANCHOR_CONSTRAINT;
import static net.dalvavo.notation.NotationPackage.Literals.NOTATION__NON_SELECTED_EDGE_STYLE;
import static net.dalvavo.notation.NotationPackage.Literals.NOTATION__NON_SELECTED_STYLE;
import static net.dalvavo.notation.NotationPackage.Literals.NOTATION__SELECTED_EDGE_STYLE;
import static net.dalvavo.notation.NotationPackage.Literals.NOTATION__SELECTED_STYLE;
import static net.dalvavo.notation.NotationPackage.Literals.SIDE_ANCHOR__SIDE;
import static net.dalvavo.notation.NotationPackage.Literals.STYLE__FILL_COLOR;
import static net.dalvavo.notation.NotationPackage.Literals.STYLE__FILL_OPACITY;
import static net.dalvavo.notation.NotationPackage.Literals.STYLE__STROKE_COLOR;
import static net.dalvavo.notation.NotationPackage.Literals.STYLE__STROKE_OPACITY;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import app.AppSettings;
import java.util.HashMap;
import java.util.Map;
import net.dalvavo.dd.dc.DCPackage;
import net.dalvavo.notation.NotationFactory;
import net.dalvavo.notation.SideAnchor;
import net.dalvavo.notation.SideKind;
import net.dalvavo.scdl.Requirement;
import net.dalvavo.scdl.SCDLPackage;
import net.dalvavo.scdl.notation.SCDLEdge;
import net.dalvavo.scdl.notation.SCDLNotationFactory;
import net.dalvavo.scdl.notation.SCDLShape;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class StereotypeColourTest {
    /**
     * Keys are this prefix plus a class or stereotype name, optionally followed by .alpha,
     * .interaction or .special_interaction.
     */
    private static final String KEY = "scdl.stereotype.color.";
    private final Fixture f = new Fixture();
    /**
     * Holds the value each key had before its first change in the current test, so a key set twice
     * is still restored to its starting value.
     */
    private final Map<String, String> saved = new HashMap<>();

    /**
     * A key with no value is saved as an empty string, so after restore it reads "" rather than
     * being absent.
     */
    private void set(String key, String value) {
        String old = AppSettings.preferences.getString(KEY + key);
        saved.putIfAbsent(KEY + key, old == null ? "" : old);
        AppSettings.preferences.setValue(KEY + key, value);
    }

    /**
     * The preferences are static and shared by every test, so without this the values set here
     * would carry over into the next test.
     */
    @AfterEach
    void restore() {
        saved.forEach(AppSettings.preferences::setValue);
    }

    /**
     * Edges go to providerFor and everything else to shapeOf; any element that is neither an
     * SCDLEdge nor an SCDLShape fails the cast.
     */
    private static EObject style(net.dalvavo.notation.DiagramElement element, EStructuralFeature feature) {
        var provider = element instanceof SCDLEdge edge ? SCDLElementProviderResolver.INSTANCE.providerFor(edge)
                : SCDLElementProviderResolver.INSTANCE.shapeOf((SCDLShape) element);
        return provider.getValue(element, feature);
    }

    /**
     * The fill flag picks both the colour and the opacity feature. The opacity is unboxed to
     * double, so a style without one fails here rather than at the assertion.
     */
    private static void assertColour(int rgb, double opacity, EObject style, boolean fill) {
        EObject colour = (EObject) style.eGet(fill ? STYLE__FILL_COLOR : STYLE__STROKE_COLOR);
        assertEquals(rgb, colour.eGet(DCPackage.Literals.COLOR__RGB));
        assertEquals(opacity, (double) style.eGet(fill ? STYLE__FILL_OPACITY : STYLE__STROKE_OPACITY), 1e-9);
    }

    @Test
    void shapeFillsWithTheColourOfItsElementClass() {
        Requirement requirement = f.requirement("R1", "r");
        SCDLShape shape = f.shape(requirement, 0, 0);
        // With no preference set, a Requirement shape gets its class default at full opacity.
        assertColour(0xFFE4B5, 1.0, style(shape, NOTATION__NON_SELECTED_STYLE), true);

        set("Requirement.alpha", "80");
        // The alpha is read as hexadecimal: "80" is 128, giving an opacity of 128/255, about
        // 0.502. The selected style follows the same key.
        assertColour(0xFFE4B5, 128 / 255.0, style(shape, NOTATION__SELECTED_STYLE), true);
        // A shape has no edge style.
        assertNull(style(shape, NOTATION__NON_SELECTED_EDGE_STYLE));

        set("Requirement", "");
        // An empty value for the class key gives no colour, and no SCDLModelElement colour is set
        // yet.
        assertNull(style(shape, NOTATION__NON_SELECTED_STYLE), "no colour for the class nor its defaults");
        // With the stereotype set, its name supplies the colour even though the class key is still
        // empty.
        requirement.eSet(SCDLPackage.Literals.SCDL_MODEL_ELEMENT__STEREOTYPE, "Comment");
        assertColour(0xFFFFE0, 1.0, style(shape, NOTATION__NON_SELECTED_STYLE), true);
        // Clearing the stereotype sends the lookup back to the class key, which is empty, so the
        // SCDLModelElement key set next decides the colour.
        requirement.eSet(SCDLPackage.Literals.SCDL_MODEL_ELEMENT__STEREOTYPE, null);
        set("SCDLModelElement", "#102030");
        assertColour(0x102030, 1.0, style(shape, NOTATION__NON_SELECTED_STYLE), true);

        set("Requirement", "not a colour");
        // An unreadable class value gives null and does not fall back to the SCDLModelElement
        // colour set just above.
        assertNull(style(shape, NOTATION__NON_SELECTED_STYLE));

        // This shape is built straight from the factory, not through the fixture, and gets no
        // style even though Element has a colour in the edge test.
        SCDLShape root = SCDLNotationFactory.eINSTANCE.createSCDLShape();
        root.getModelElements().add(f.element("E1", "e"));
        assertNull(style(root, NOTATION__NON_SELECTED_STYLE));
    }

    @Test
    void edgeStrokesWithTheColourOfItsSourceElseItsTarget() {
        SCDLShape element = f.shape(f.element("E1", "e"), 0, 0);
        SCDLShape requirement = f.shape(f.requirement("R1", "r"), 0, 0);
        SCDLEdge fromElement = f.edge(null, element, requirement);
        // An edge whose source is an Element takes that Element's colour as its stroke at full
        // opacity.
        assertColour(0x4682B4, 1.0, style(fromElement, NOTATION__NON_SELECTED_EDGE_STYLE), false);
        assertNull(style(fromElement, NOTATION__NON_SELECTED_STYLE));

        // A SPECIAL side anchor makes the edge read its source's special_interaction keys. "FF" is
        // 255, so the opacity is 1.0, and the rgb is that key's default.
        SideAnchor anchor = NotationFactory.eINSTANCE.createSideAnchor();
        anchor.eSet(SIDE_ANCHOR__SIDE, SideKind.SPECIAL);
        fromElement.eSet(EDGE__ANCHOR_CONSTRAINT, anchor);
        set("Element.special_interaction.alpha", "FF");
        assertColour(0xDC143C, 1.0, style(fromElement, NOTATION__SELECTED_EDGE_STYLE), false);
        set("Element.special_interaction", "crimson");
        // A colour name is not read as a colour, and the result is null instead of the plain
        // Element colour.
        assertNull(style(fromElement, NOTATION__NON_SELECTED_EDGE_STYLE));

        // Here the Requirement source gives no stroke, so the colour comes from the target
        // Element. It is read under the interaction keys even though the anchor is special:
        // Element's rgb, with 0x33 = 51 and 51/255 = 0.2 opacity.
        SCDLEdge toElement = f.edge(null, requirement, element);
        SideAnchor special = NotationFactory.eINSTANCE.createSideAnchor();
        special.eSet(SIDE_ANCHOR__SIDE, SideKind.SPECIAL);
        toElement.eSet(EDGE__ANCHOR_CONSTRAINT, special);
        set("Element.interaction.alpha", "33");
        assertColour(0x4682B4, 0x33 / 255.0, style(toElement, NOTATION__NON_SELECTED_EDGE_STYLE), false);

        set("Element.interaction", "#12");
        // "#12" has too few digits to be a colour, so the edge gets no style.
        assertNull(style(toElement, NOTATION__NON_SELECTED_EDGE_STYLE));
    }
}

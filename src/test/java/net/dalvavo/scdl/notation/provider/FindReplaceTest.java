/*
 * Tests find and replace on shapes through SCDLShapeItemProvider. matchesText and replaceText work
 * on the body of the Comment behind a comment shape, and treat a null body as empty. A requirement
 * shape and a label on a comment shape do not match and are not changed. The tests also check the
 * type text and shape name the provider reports.
 */
package net.dalvavo.scdl.notation.provider;

import static net.dalvavo.scdl.notation.SCDLNotationPackage.Literals.SCDL_COMMENT_SHAPE;
import static net.dalvavo.scdl.notation.SCDLNotationPackage.Literals.SCDL_LABEL;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.regex.Pattern;

import net.dalvavo.scdl.Comment;
import net.dalvavo.scdl.notation.SCDLLabel;
import net.dalvavo.scdl.notation.SCDLShape;

import org.junit.jupiter.api.Test;

/** Find and replace text in shapes. */
class FindReplaceTest {
    final Fixture f = new Fixture();

    /**
     * A 100 by 50 comment shape at the origin with no owning element, showing comment.
     */
    SCDLShape commentShape(Comment comment) {
        return f.shape(SCDL_COMMENT_SHAPE, comment, null, 0, 0, 100, 50);
    }

    @Test
    void commentShapeSearchesAndReplacesBody() {
        Comment comment = f.comment("check the brake");
        SCDLShape shape = commentShape(comment);
        SCDLShapeItemProvider provider = f.provider(shape);
        // The pattern matches part of the body, so "bra" finds "brake".
        assertTrue(provider.matchesText(shape, Pattern.compile("bra")));
        provider.replaceText(shape, Pattern.compile("brake"), "pump");
        assertEquals("check the pump", comment.getBody());
        assertFalse(provider.matchesText(shape, Pattern.compile("brake")));
        assertEquals("Comment", provider.getTypeText(shape));
    }

    @Test
    void nullBodyOtherShapesAndLabels() {
        Comment comment = f.comment(null);
        SCDLShape shape = commentShape(comment);
        SCDLShapeItemProvider provider = f.provider(shape);
        // A null body behaves as empty text: "^$" matches it and replacing that match sets the
        // body to "new".
        assertTrue(provider.matchesText(shape, Pattern.compile("^$")));
        assertFalse(provider.matchesText(shape, Pattern.compile("x")));
        provider.replaceText(shape, Pattern.compile("^$"), "new");
        assertEquals("new", comment.getBody());
        // The comment shape's name stays empty even though its body is now set.
        assertEquals("", provider.getShapeName(shape));

        SCDLShape reqShape = f.shape(f.requirement("R1", "Brake"), 0, 0);
        // A requirement shape is not searched and not changed, though its name is "Brake".
        assertFalse(provider.matchesText(reqShape, Pattern.compile("Brake")));
        provider.replaceText(reqShape, Pattern.compile("Brake"), "Pump");
        assertEquals("Brake", provider.getShapeName(reqShape));
        assertEquals("SCDL Shape", provider.getTypeText(reqShape));
        assertEquals("", provider.getShapeName(f.shape(null, 0, 0)));

        SCDLLabel label = Fixture.create(SCDL_LABEL);
        label.getModelElements().add(comment);
        Fixture.with(shape, "labels", label);
        // A label that refers to the comment does not match the comment body "new".
        assertFalse(((SCDLShapeItemProvider) f.provider(label)).matchesText(label, Pattern.compile("new")));
    }
}

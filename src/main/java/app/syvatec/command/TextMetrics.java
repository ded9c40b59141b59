package app.syvatec.command;

import java.awt.Font;
import java.awt.font.FontRenderContext;

/**
 * Measures text in a font, line by line (lines end at '\n'). Works without a display.
 */
public final class TextMetrics {

    private static final FontRenderContext RENDER_CONTEXT = new FontRenderContext(null, true, true);

    private TextMetrics() {
    }

    /** The width of the widest line. */
    public static double widthOf(Font font, String text) {
        double width = 0;
        for (String line : linesOf(text)) {
            width = Math.max(width, font.getStringBounds(line, RENDER_CONTEXT).getWidth());
        }
        return width;
    }

    /** The height of all lines; null counts as one empty line. */
    public static double heightOf(Font font, String text) {
        return linesOf(text).length * font.getLineMetrics("", RENDER_CONTEXT).getHeight();
    }

    /** The text with line breaks put between words so that each line fits maxWidth, if a word does. */
    public static String wrap(Font font, String text, double maxWidth) {
        StringBuilder wrapped = new StringBuilder();
        for (String line : linesOf(text)) {
            String current = null;
            for (String word : line.split(" ")) {
                String longer = current == null ? word : current + " " + word;
                if (current != null && widthOf(font, longer) > maxWidth) {
                    wrapped.append(current).append('\n');
                    longer = word;
                }
                current = longer;
            }
            wrapped.append(current).append('\n');
        }
        return wrapped.substring(0, wrapped.length() - 1);
    }

    private static String[] linesOf(String text) {
        return (text == null ? "" : text).split("\n", -1);
    }
}

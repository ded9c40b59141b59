// Stand-in for the editor framework: the fonts the editor draws text with.
package net.dalvavo.jomt.jutil;

import java.awt.Font;

/**
 * Font defaults.
 */
public final class Fonts {
    private static final Font DEFAULT = new Font(Font.SANS_SERIF, Font.PLAIN, 12);

    private Fonts() {
    }

    /** The font of diagram text: SansSerif, plain, 12 points. */
    public static Font getDefaultFont() {
        return DEFAULT;
    }
}

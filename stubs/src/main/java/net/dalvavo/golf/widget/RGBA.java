// Stand-in for the editor framework: a colour with red, green, blue and alpha in 0..255.
package net.dalvavo.golf.widget;

/**
 * A colour with alpha.
 */
public record RGBA(int r, int g, int b, int a) {

    /** The colour without alpha, packed as 0xRRGGBB. */
    public int toRGB() {
        return (r << 16) | (g << 8) | b;
    }
}

// Stand-in for the editor framework: an axis-parallel rectangle of the geometry library.
package net.dalvavo.golf.geom2D;

/**
 * A rectangle from its top-left corner, width and height.
 */
public class Rectangle2D {
    public final double x;
    public final double y;
    public final double w;
    public final double h;

    public Rectangle2D(double x, double y, double w, double h) {
        this.x = x;
        this.y = y;
        this.w = w;
        this.h = h;
    }

    /** Whether the point lies inside or on the border. */
    public boolean contains(Point2D point) {
        return point.x >= x && point.x <= x + w && point.y >= y && point.y <= y + h;
    }
}

// Stand-in for the editor framework: a point of the geometry library.
package net.dalvavo.golf.geom2D;

/**
 * A point.
 */
public class Point2D {
    public final double x;
    public final double y;

    public Point2D(double x, double y) {
        this.x = x;
        this.y = y;
    }
}

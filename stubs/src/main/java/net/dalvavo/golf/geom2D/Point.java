// Stand-in for the editor framework: a mutable point of the geometry library.
package net.dalvavo.golf.geom2D;

/**
 * A point with public coordinates.
 */
public class Point {
    public double x;
    public double y;

    public Point(double x, double y) {
        this.x = x;
        this.y = y;
    }
}

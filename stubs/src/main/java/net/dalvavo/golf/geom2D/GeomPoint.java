// Stand-in for the editor framework: a read-only point of the geometry library.
package net.dalvavo.golf.geom2D;

/**
 * A point read through getters.
 */
public class GeomPoint {
    private final double x;
    private final double y;

    public GeomPoint(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }
}

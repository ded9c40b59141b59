package app.syvatec.command;

import net.dalvavo.dd.dc.Bounds;
import net.dalvavo.dd.dc.Point;
import net.dalvavo.golf.geom2D.Point2D;
import net.dalvavo.golf.geom2D.Rectangle2D;

/**
 * Turns diagram points and bounds into the editor's geometry, for hit tests.
 */
public final class GeometryUtil {

    private GeometryUtil() {
    }

    public static Point2D toPoint(Point point) {
        return new Point2D(point.getX(), point.getY());
    }

    public static Rectangle2D toArea(Bounds bounds) {
        return new Rectangle2D(bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight());
    }
}

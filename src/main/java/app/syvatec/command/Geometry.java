package app.syvatec.command;

import net.dalvavo.dd.dc.DCFactory;
import net.dalvavo.dd.dc.Point;
import net.dalvavo.golf.geom2D.GeomPoint;

/**
 * Converts between diagram points and the points of the geometry libraries.
 */
public final class Geometry {

    private Geometry() {
    }

    public static GeomPoint toGeom(Point point) {
        return new GeomPoint(point.getX(), point.getY());
    }

    public static Point toPoint(java.awt.geom.Point2D point) {
        return DCFactory.eINSTANCE.createPoint(point.getX(), point.getY());
    }
}

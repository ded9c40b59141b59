// Stand-in for the editor framework: where a shape is placed, as its layout gives it.
package net.dalvavo.notation.provider;

import app.syvatec.command.LayoutContext;

import net.dalvavo.dd.dc.DCFactory;
import net.dalvavo.dd.dc.Point;
import net.dalvavo.notation.Shape;

/**
 * Shape locations.
 */
public final class ShapeLocations {

    private ShapeLocations() {
    }

    /**
     * The top-left point of the shape: its layout value when that is a point (bounds are points),
     * else its stored location; (0, 0) when it has none. The result is a new point.
     */
    public static Point locate(Shape shape, LayoutContext context) {
        Point point = context.getLayout(shape) instanceof Point layout ? layout : shape.getLocation();
        return point == null ? DCFactory.eINSTANCE.createPoint(0, 0) : DCFactory.eINSTANCE.createPoint(point.getX(), point.getY());
    }
}

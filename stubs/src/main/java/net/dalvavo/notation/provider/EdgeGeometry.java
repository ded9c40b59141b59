// Stand-in for the editor framework: the points where an edge leaves its source and meets its target.
package net.dalvavo.notation.provider;

import app.syvatec.command.LayoutContext;

import net.dalvavo.dd.dc.DCFactory;
import net.dalvavo.dd.dc.Dimension;
import net.dalvavo.dd.dc.Point;
import net.dalvavo.dd.di.DiagramElement;
import net.dalvavo.notation.Edge;
import net.dalvavo.notation.Shape;

/**
 * Edge end points: an edge is drawn between the centres of its end shapes.
 */
public final class EdgeGeometry {

    private EdgeGeometry() {
    }

    public static Point sourcePoint(Edge edge, LayoutContext context) {
        return centre(edge.getSource(), context);
    }

    public static Point targetPoint(Edge edge, LayoutContext context) {
        return centre(edge.getTarget(), context);
    }

    /** The centre of a shape end; null for an end that is not a shape. */
    private static Point centre(DiagramElement end, LayoutContext context) {
        if (!(end instanceof Shape shape)) {
            return null;
        }
        Point location = ShapeLocations.locate(shape, context);
        Dimension size = context.measure(context.getLayout(shape), shape);
        double width = size == null ? 0 : size.getWidth();
        double height = size == null ? 0 : size.getHeight();
        return DCFactory.eINSTANCE.createPoint(location.getX() + width / 2, location.getY() + height / 2);
    }
}

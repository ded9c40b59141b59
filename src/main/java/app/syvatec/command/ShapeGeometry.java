package app.syvatec.command;

import net.dalvavo.dd.dc.Bounds;
import net.dalvavo.dd.dc.DCFactory;
import net.dalvavo.dd.dc.Point;
import net.dalvavo.dd.di.DiagramElement;
import net.dalvavo.notation.Shape;
import net.dalvavo.notation.Size;
import net.dalvavo.scdl.notation.SCDLShape;

/**
 * Places shapes in diagram coordinates: a shape's location is relative to the shape that owns it.
 */
public class ShapeGeometry {

    /** The shape's location plus the locations of the shapes that own it. */
    public Point pointOf(SCDLShape shape) {
        double x = 0;
        double y = 0;
        for (DiagramElement element = shape; element instanceof Shape owner; element = owner.getOwningElement()) {
            Point location = owner.getLocation();
            if (location != null) {
                x += location.getX();
                y += location.getY();
            }
        }
        return DCFactory.eINSTANCE.createPoint(x, y);
    }

    /** The shape's point in the diagram with its stored size (empty when it has none). */
    public Bounds boundsOf(SCDLShape shape) {
        Point point = pointOf(shape);
        Size size = shape.getSize();
        Bounds bounds = DCFactory.eINSTANCE.createBounds();
        bounds.setX(point.getX());
        bounds.setY(point.getY());
        bounds.setWidth(size == null ? 0 : size.getWidth());
        bounds.setHeight(size == null ? 0 : size.getHeight());
        return bounds;
    }
}

package support;

import java.util.Collection;

import net.dalvavo.dd.dc.Bounds;
import net.dalvavo.dd.dc.DCFactory;
import net.dalvavo.dd.dc.Point;
import net.dalvavo.notation.Shape;

/**
 * Computes the bounds that enclose the shapes of a collection.
 */
public class BoundsCalculator {

    /**
     * The smallest bounds enclosing every shape in the objects that has a location (a shape
     * without a size counts as a point), or null when there is none.
     */
    public Bounds calculate(Collection<?> objects) {
        Bounds bounds = null;
        for (Object object : objects) {
            if (!(object instanceof Shape shape) || shape.getLocation() == null) {
                continue;
            }
            Point location = shape.getLocation();
            double right = location.getX() + (shape.getSize() == null ? 0 : shape.getSize().getWidth());
            double bottom = location.getY() + (shape.getSize() == null ? 0 : shape.getSize().getHeight());
            if (bounds == null) {
                bounds = DCFactory.eINSTANCE.createBounds();
                bounds.setX(location.getX());
                bounds.setY(location.getY());
            } else {
                right = Math.max(right, bounds.getX() + bounds.getWidth());
                bottom = Math.max(bottom, bounds.getY() + bounds.getHeight());
                bounds.setX(Math.min(bounds.getX(), location.getX()));
                bounds.setY(Math.min(bounds.getY(), location.getY()));
            }
            bounds.setWidth(right - bounds.getX());
            bounds.setHeight(bottom - bounds.getY());
        }
        return bounds;
    }
}

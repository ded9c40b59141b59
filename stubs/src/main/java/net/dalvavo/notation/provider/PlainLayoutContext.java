// Stand-in for the editor framework: the host's layout context, reading the stored bounds of shapes.
package net.dalvavo.notation.provider;

import app.syvatec.command.LayoutContext;

import com.google.common.collect.Iterables;

import net.dalvavo.dd.dc.Bounds;
import net.dalvavo.dd.dc.DCFactory;
import net.dalvavo.dd.dc.Dimension;
import net.dalvavo.dd.dc.Point;
import net.dalvavo.dd.di.DiagramElement;
import net.dalvavo.notation.Shape;

/**
 * A layout context without a drawing: the layout of a shape is its stored location and size (a
 * missing one counts as zero), a layout measures as its size, and a shape is laid out with its
 * labels and owned elements (the diagram elements it contains).
 */
public class PlainLayoutContext implements LayoutContext {

    @Override
    public Object getLayout(Shape shape) {
        Bounds bounds = DCFactory.eINSTANCE.createBounds();
        Point location = shape.getLocation();
        Dimension size = shape.getSize();
        bounds.setX(location == null ? 0 : location.getX());
        bounds.setY(location == null ? 0 : location.getY());
        bounds.setWidth(size == null ? 0 : size.getWidth());
        bounds.setHeight(size == null ? 0 : size.getHeight());
        return bounds;
    }

    @Override
    public Dimension measure(Object layoutValue, Object element) {
        Object layout = layoutValue instanceof Shape shape ? getLayout(shape) : layoutValue;
        return layout instanceof Dimension size ? DCFactory.eINSTANCE.createDimension(size.getWidth(), size.getHeight()) : null;
    }

    @Override
    public Iterable<? extends DiagramElement> dependentsOf(DiagramElement element) {
        return Iterables.filter(element.eContents(), DiagramElement.class);
    }

    @Override
    public Point resolve(Shape shape, Point point, Object reference) {
        if (point == null) {
            return null;
        }
        Point origin = ShapeLocations.locate(shape, this);
        return DCFactory.eINSTANCE.createPoint(point.getX() - origin.getX(), point.getY() - origin.getY());
    }
}

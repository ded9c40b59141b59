package app.syvatec.command;

import java.awt.geom.Rectangle2D;
import java.util.List;
import java.util.Map;

import net.dalvavo.dd.dc.Dimension;
import net.dalvavo.dd.dc.Point;
import net.dalvavo.dd.di.DiagramElement;
import net.dalvavo.notation.Shape;

/**
 * Keeps the child shapes under its key at their own location (relative to the shape) and laid
 * out size, and reaches around them with the spacing to spare.
 */
public class FreeLayout extends Layout {

    private final double spacing;

    FreeLayout(String key, double spacing) {
        super(key);
        this.spacing = spacing;
    }

    @Override
    protected Extent measure(Map<String, List<DiagramElement>> dependants, double maxWidth, LayoutContext context) {
        List<DiagramElement> shapes = own(dependants);
        if (shapes.isEmpty()) {
            return new Extent(0, 0);
        }
        double right = 0;
        double bottom = 0;
        for (DiagramElement shape : shapes) {
            Rectangle2D box = boxOf((Shape) shape, context);
            right = Math.max(right, box.getMaxX());
            bottom = Math.max(bottom, box.getMaxY());
        }
        return new Extent(right + spacing, bottom + spacing);
    }

    @Override
    protected void place(Map<String, List<DiagramElement>> dependants, Rectangle2D area, LayoutContext context,
            Map<Object, Rectangle2D> placed) {
        for (DiagramElement shape : own(dependants)) {
            placed.put(shape, boxOf((Shape) shape, context));
        }
    }

    /** The shape's stored location and its laid out size (its stored size when it has no layout). */
    private static Rectangle2D boxOf(Shape shape, LayoutContext context) {
        Point location = shape.getLocation();
        Dimension size = ShapeLayoutProvider.instance.sizeOf(shape, context);
        if (size == null) {
            size = shape.getSize();
        }
        return new Rectangle2D.Double(location == null ? 0 : location.getX(), location == null ? 0 : location.getY(),
                size == null ? 0 : size.getWidth(), size == null ? 0 : size.getHeight());
    }

    /** Builds a {@link FreeLayout}. */
    public static class Builder implements ChildBuilder {
        private final String key;
        private double spacing;

        public Builder(String key) {
            this.key = key;
        }

        /** The room kept right of and below the child shapes. */
        public Builder spacing(double value) {
            spacing = value;
            return this;
        }

        @Override
        public FreeLayout build() {
            return new FreeLayout(key, spacing);
        }
    }
}

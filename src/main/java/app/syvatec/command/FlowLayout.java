package app.syvatec.command;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import net.dalvavo.dd.di.DiagramElement;

/**
 * Lays its children out side by side in a row, or one below the other when stacked, and takes
 * the size they need together, at least its minimum size.
 */
public class FlowLayout extends Layout {

    /** A child layout; fill: it spans the flow across, grow: it shares the spare room along. */
    record Child(Layout layout, boolean fill, boolean grow) {
    }

    private final double minWidth;
    private final double minHeight;
    private final boolean stacked;
    private final List<Child> children;

    FlowLayout(String key, double minWidth, double minHeight, boolean stacked, List<Child> children) {
        super(key);
        this.minWidth = minWidth;
        this.minHeight = minHeight;
        this.stacked = stacked;
        this.children = children;
    }

    @Override
    protected Extent measure(Map<String, List<DiagramElement>> dependants, double maxWidth, LayoutContext context) {
        double along = 0;
        double across = 0;
        for (Extent extent : measureChildren(dependants, maxWidth, context)) {
            along += along(extent);
            across = Math.max(across, across(extent));
        }
        return stacked ? new Extent(Math.max(minWidth, across), Math.max(minHeight, along))
                : new Extent(Math.max(minWidth, along), Math.max(minHeight, across));
    }

    @Override
    protected void place(Map<String, List<DiagramElement>> dependants, Rectangle2D area, LayoutContext context,
            Map<Object, Rectangle2D> placed) {
        List<Extent> extents = measureChildren(dependants, area.getWidth(), context);
        double spare = (stacked ? area.getHeight() : area.getWidth()) - extents.stream().mapToDouble(this::along).sum();
        long growing = children.stream().filter(Child::grow).count();
        double position = stacked ? area.getY() : area.getX();
        for (int i = 0; i < children.size(); i++) {
            Child child = children.get(i);
            double length = along(extents.get(i)) + (child.grow() && spare > 0 ? spare / growing : 0);
            double thickness = child.fill() ? (stacked ? area.getWidth() : area.getHeight()) : across(extents.get(i));
            child.layout().place(dependants, stacked
                    ? new Rectangle2D.Double(area.getX(), position, thickness, length)
                    : new Rectangle2D.Double(position, area.getY(), length, thickness), context, placed);
            position += length;
        }
    }

    /** The children's sizes; in a row each may take the width the others leave at their natural width. */
    private List<Extent> measureChildren(Map<String, List<DiagramElement>> dependants, double maxWidth,
            LayoutContext context) {
        List<Extent> extents = new ArrayList<>();
        if (stacked) {
            for (Child child : children) {
                extents.add(child.layout().measure(dependants, maxWidth, context));
            }
            return extents;
        }
        double[] natural = children.stream()
                .mapToDouble(child -> child.layout().measure(dependants, Double.POSITIVE_INFINITY, context).width())
                .toArray();
        double total = Arrays.stream(natural).sum();
        for (int i = 0; i < children.size(); i++) {
            extents.add(children.get(i).layout().measure(dependants, maxWidth - (total - natural[i]), context));
        }
        return extents;
    }

    private double along(Extent extent) {
        return stacked ? extent.height() : extent.width();
    }

    private double across(Extent extent) {
        return stacked ? extent.width() : extent.height();
    }

    /** Builds a {@link FlowLayout}. */
    public static class Builder implements ChildBuilder {
        private final String key;
        private double minWidth;
        private double minHeight;
        private boolean stacked;
        private final List<Child> children = new ArrayList<>();

        public Builder(String key) {
            this.key = key;
        }

        /** The smallest width the flow takes. */
        public Builder minWidth(double value) {
            minWidth = value;
            return this;
        }

        /** The smallest height the flow takes. */
        public Builder minHeight(double value) {
            minHeight = value;
            return this;
        }

        /** Puts the children one below the other instead of side by side. */
        public Builder stacked(boolean value) {
            stacked = value;
            return this;
        }

        /** Adds a child at its own size. */
        public Builder add(ChildBuilder child) {
            return add(child, false, false);
        }

        /** Adds a child; fill: it spans the flow across, grow: it shares the spare room along. */
        public Builder add(ChildBuilder child, boolean fill, boolean grow) {
            children.add(new Child(child.build(), fill, grow));
            return this;
        }

        @Override
        public FlowLayout build() {
            return new FlowLayout(key, minWidth, minHeight, stacked, children);
        }
    }
}

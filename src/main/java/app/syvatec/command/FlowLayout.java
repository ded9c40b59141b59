package app.syvatec.command;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.dalvavo.dd.di.DiagramElement;

/**
 * Lays its children out side by side in rows, or one below the other when stacked, and takes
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
        for (List<Extent> row : measureRows(dependants, maxWidth, context)) {
            along = Math.max(along, row.stream().mapToDouble(this::along).sum());
            across += row.stream().mapToDouble(this::across).max().orElse(0);
        }
        return stacked ? new Extent(Math.max(minWidth, across), Math.max(minHeight, along))
                : new Extent(Math.max(minWidth, along), Math.max(minHeight, across));
    }

    @Override
    protected void place(Map<String, List<DiagramElement>> dependants, Rectangle2D area, LayoutContext context,
            Map<Object, Rectangle2D> placed) {
        int i = 0;
        double row = stacked ? area.getX() : area.getY();
        for (List<Extent> extents : measureRows(dependants, area.getWidth(), context)) {
            double spare = (stacked ? area.getHeight() : area.getWidth()) - extents.stream().mapToDouble(this::along).sum();
            long growing = children.subList(i, i + extents.size()).stream().filter(Child::grow).count();
            double position = stacked ? area.getY() : area.getX();
            for (Extent extent : extents) {
                Child child = children.get(i++);
                double length = along(extent) + (child.grow() && spare > 0 ? spare / growing : 0);
                double thickness = child.fill() ? (stacked ? area.getMaxX() : area.getMaxY()) - row : across(extent);
                child.layout().place(dependants, stacked
                        ? new Rectangle2D.Double(row, position, thickness, length)
                        : new Rectangle2D.Double(position, row, length, thickness), context, placed);
                position += length;
            }
            row += extents.stream().mapToDouble(this::across).max().orElse(0);
        }
    }

    /**
     * The children's sizes by row; stacked, all in one row. Side by side, a child starts a new row
     * when its natural width doesn't fit the width left in the row, and takes at most that width.
     */
    private List<List<Extent>> measureRows(Map<String, List<DiagramElement>> dependants, double maxWidth,
            LayoutContext context) {
        List<List<Extent>> rows = new ArrayList<>(List.of(new ArrayList<>()));
        double left = maxWidth;
        for (Child child : children) {
            if (left < maxWidth && child.layout().measure(dependants, Double.POSITIVE_INFINITY, context).width() > left) {
                rows.add(new ArrayList<>());
                left = maxWidth;
            }
            Extent extent = child.layout().measure(dependants, left, context);
            rows.get(rows.size() - 1).add(extent);
            left -= stacked ? 0 : extent.width();
        }
        return rows;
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

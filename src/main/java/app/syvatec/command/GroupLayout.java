package app.syvatec.command;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.dalvavo.dd.dc.AlignmentKind;
import net.dalvavo.dd.di.DiagramElement;

/**
 * Lays its children over one another in the same area and takes the size of the largest, at
 * least its minimum size.
 */
public class GroupLayout extends Layout {

    private final double minWidth;
    private final double minHeight;
    private final AlignmentKind horizontal;
    private final AlignmentKind vertical;
    private final List<Layout> children;

    GroupLayout(Builder builder) {
        super(null);
        minWidth = builder.minWidth;
        minHeight = builder.minHeight;
        horizontal = builder.horizontal;
        vertical = builder.vertical;
        children = builder.children;
    }

    @Override
    protected Extent measure(Map<String, List<DiagramElement>> dependants, double maxWidth, LayoutContext context) {
        double width = minWidth;
        double height = minHeight;
        for (Layout child : children) {
            Extent extent = child.measure(dependants, maxWidth, context);
            width = Math.max(width, extent.width());
            height = Math.max(height, extent.height());
        }
        return new Extent(width, height);
    }

    @Override
    protected void place(Map<String, List<DiagramElement>> dependants, Rectangle2D area, LayoutContext context,
            Map<Object, Rectangle2D> placed) {
        for (Layout child : children) {
            Extent extent = child.measure(dependants, area.getWidth(), context);
            double width = horizontal == null ? area.getWidth() : extent.width();
            double height = vertical == null ? area.getHeight() : extent.height();
            child.place(dependants, new Rectangle2D.Double(area.getX() + align(horizontal, area.getWidth() - width),
                    area.getY() + align(vertical, area.getHeight() - height), width, height), context, placed);
        }
    }

    /** Builds a {@link GroupLayout}. */
    public static class Builder {
        private double minWidth;
        private double minHeight;
        private AlignmentKind horizontal;
        private AlignmentKind vertical;
        private final List<Layout> children = new ArrayList<>();

        /** The smallest width the group takes. */
        public Builder minWidth(double value) {
            minWidth = value;
            return this;
        }

        /** The smallest height the group takes. */
        public Builder minHeight(double value) {
            minHeight = value;
            return this;
        }

        /** Aligns each child across the width at its own width; unset, children span the width. */
        public Builder horizontal(AlignmentKind value) {
            horizontal = value;
            return this;
        }

        /** Aligns each child down the height at its own height; unset, children span the height. */
        public Builder vertical(AlignmentKind value) {
            vertical = value;
            return this;
        }

        /** Adds a child laid over the area of the group. */
        public Builder addChild(ChildBuilder child) {
            children.add(child.build());
            return this;
        }

        public GroupLayout buildLayout() {
            return new GroupLayout(this);
        }
    }
}

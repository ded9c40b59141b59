package app.syvatec.command;

import java.awt.Font;
import java.awt.geom.Rectangle2D;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import net.dalvavo.dd.dc.AlignmentKind;
import net.dalvavo.dd.di.DiagramElement;
import net.dalvavo.jomt.jutil.Fonts;

import org.eclipse.emf.ecore.EObject;

/**
 * Lays the labels under its key out one below the other. Each label's box is its text measured
 * in the default font plus the paddings; the margins are kept around the boxes. An area without
 * labels takes no room.
 */
public class TextAreaLayout extends Layout {

    private final Builder spec;

    TextAreaLayout(Builder spec) {
        super(spec.key);
        this.spec = spec;
    }

    @Override
    protected Extent measure(Map<String, List<DiagramElement>> dependants, double maxWidth, LayoutContext context) {
        double width = 0;
        double height = 0;
        for (EObject label : labels(dependants)) {
            Extent box = boxOf(label, maxWidth);
            width = Math.max(width, box.width());
            height += box.height();
        }
        return height == 0 ? new Extent(0, 0)
                : new Extent(width + spec.marginLeft + spec.marginRight, height + spec.marginTop + spec.marginBottom);
    }

    @Override
    protected void place(Map<String, List<DiagramElement>> dependants, Rectangle2D area, LayoutContext context,
            Map<Object, Rectangle2D> placed) {
        double room = area.getWidth() - spec.marginLeft - spec.marginRight;
        double y = area.getY() + spec.marginTop;
        for (EObject label : labels(dependants)) {
            Extent box = boxOf(label, area.getWidth());
            double x = area.getX() + spec.marginLeft + align(spec.alignment, room - box.width());
            placed.put(label, new Rectangle2D.Double(x + spec.offsetX, y + spec.offsetY, box.width(), box.height()));
            y += box.height();
        }
    }

    /** The labels under the key that the filter gives a text. */
    private List<DiagramElement> labels(Map<String, List<DiagramElement>> dependants) {
        return own(dependants).stream().filter(label -> spec.filter.apply(label) != null).toList();
    }

    /** The label's box when the area is at most maxWidth wide. */
    private Extent boxOf(EObject label, double maxWidth) {
        Font font = Fonts.getDefaultFont();
        String text = spec.filter.apply(label);
        double sides = spec.marginLeft + spec.marginRight + spec.paddingLeft + spec.paddingRight;
        if (spec.wrap) {
            text = TextMetrics.wrap(font, text, maxWidth - sides);
        }
        return new Extent(Math.max(spec.minWidth, TextMetrics.widthOf(font, text) + spec.paddingLeft + spec.paddingRight),
                TextMetrics.heightOf(font, text) + spec.paddingTop + spec.paddingBottom);
    }

    /** Builds a {@link TextAreaLayout}. */
    public static class Builder implements ChildBuilder {
        private final String key;
        private double marginTop;
        private double marginRight;
        private double marginBottom;
        private double marginLeft;
        private double paddingTop;
        private double paddingRight;
        private double paddingBottom;
        private double paddingLeft;
        private double minWidth;
        private double offsetX;
        private double offsetY;
        private AlignmentKind alignment = AlignmentKind.START;
        private boolean wrap;
        private Function<? super EObject, String> filter = label -> "";

        public Builder(String key) {
            this.key = key;
        }

        /** The room kept outside the label boxes, on each side. */
        public Builder margins(double top, double right, double bottom, double left) {
            marginTop = top;
            marginRight = right;
            marginBottom = bottom;
            marginLeft = left;
            return this;
        }

        /** The room inside each label box around its text: top, left and right, bottom. */
        public Builder paddings(double top, double sides, double bottom) {
            paddingTop = top;
            paddingRight = sides;
            paddingLeft = sides;
            paddingBottom = bottom;
            return this;
        }

        /** The room inside each label box above its text. */
        public Builder paddingTop(double value) {
            paddingTop = value;
            return this;
        }

        /** The room inside each label box right of its text. */
        public Builder paddingRight(double value) {
            paddingRight = value;
            return this;
        }

        /** The room inside each label box below its text. */
        public Builder paddingBottom(double value) {
            paddingBottom = value;
            return this;
        }

        /** The smallest width of a label box. */
        public Builder minWidth(double value) {
            minWidth = value;
            return this;
        }

        /** How each label box sits across the area when the area is wider. */
        public Builder alignment(AlignmentKind value) {
            alignment = value;
            return this;
        }

        /** Breaks the text into lines that fit the area's width. */
        public Builder wrap(boolean value) {
            wrap = value;
            return this;
        }

        /** Moves the label boxes by x and y without changing the room the area takes. */
        public Builder offset(double x, double y) {
            offsetX = x;
            offsetY = y;
            return this;
        }

        /** Moves the label boxes down by y without changing the room the area takes. */
        public Builder offsetY(double y) {
            offsetY = y;
            return this;
        }

        /** Gives each label's text; labels it gives null are left out. Unset, every label has no text. */
        public Builder withFilter(Function<? super EObject, String> value) {
            filter = value;
            return this;
        }

        @Override
        public TextAreaLayout build() {
            return new TextAreaLayout(this);
        }
    }
}

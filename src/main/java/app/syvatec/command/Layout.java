package app.syvatec.command;

import java.awt.geom.Rectangle2D;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.dalvavo.dd.dc.AlignmentKind;
import net.dalvavo.dd.dc.Bounds;
import net.dalvavo.dd.dc.DCFactory;
import net.dalvavo.dd.dc.Point;
import net.dalvavo.dd.di.DiagramElement;
import net.dalvavo.notation.Shape;
import net.dalvavo.notation.Size;

/**
 * How a shape kind arranges the diagram elements laid out with it (its labels and child shapes)
 * and how big it gets. A layout keeps no state: every query lays out anew.
 */
public abstract class Layout {

    /** A width and a height. */
    protected record Extent(double width, double height) {
    }

    /** The builder of a layout that a composite layout takes as a child. */
    public interface ChildBuilder {
        Layout build();
    }

    /** The dependants key under which this layout finds its own elements, or null. */
    protected final String key;

    protected Layout(String key) {
        this.key = key;
    }

    /** The size the content needs when at most maxWidth is available across. */
    protected abstract Extent measure(Map<String, List<DiagramElement>> dependants, double maxWidth,
            LayoutContext context);

    /** Places the content into the area, putting the box of each laid out element into placed. */
    protected abstract void place(Map<String, List<DiagramElement>> dependants, Rectangle2D area,
            LayoutContext context, Map<Object, Rectangle2D> placed);

    /**
     * Fills out with the bounds of the target: the owner's location (the origin without an owner)
     * and the size the content needs, at least the owner's stored size. A stored width also
     * bounds the width that wrapping text may take.
     */
    public void layoutInto(DiagramElement target, Shape owner, Map<String, List<DiagramElement>> dependants,
            LayoutContext context, Bounds out) {
        Point location = owner == null ? null : owner.getLocation();
        Size size = owner == null ? null : owner.getSize();
        double width = size == null ? 0 : size.getWidth();
        double height = size == null ? 0 : size.getHeight();
        Extent content = measure(dependants, width > 0 ? width : Double.POSITIVE_INFINITY, context);
        out.setX(location == null ? 0 : location.getX());
        out.setY(location == null ? 0 : location.getY());
        out.setWidth(Math.max(width, content.width()));
        out.setHeight(Math.max(height, content.height()));
    }

    /**
     * Lays the dependants out within the size of the bounds and gives each laid out element its
     * {@link Point} (relative to the shape) or its {@link net.dalvavo.dd.dc.Dimension}, by type.
     */
    public <V> Map<Object, V> valuesFor(Map<String, List<DiagramElement>> dependants, Bounds bounds,
            LayoutContext context, Class<V> type) {
        Map<Object, Rectangle2D> placed = new HashMap<>();
        place(dependants, new Rectangle2D.Double(0, 0, bounds.getWidth(), bounds.getHeight()), context, placed);
        Map<Object, V> values = new HashMap<>();
        placed.forEach((element, box) -> values.put(element, type.cast(type == Point.class
                ? DCFactory.eINSTANCE.createPoint(box.getX(), box.getY())
                : DCFactory.eINSTANCE.createDimension(box.getWidth(), box.getHeight()))));
        return values;
    }

    /** This layout's own elements among the dependants. */
    protected List<DiagramElement> own(Map<String, List<DiagramElement>> dependants) {
        return dependants.getOrDefault(key, List.of());
    }

    /** How far to move something to align it in the spare room: 0 for START (and none). */
    protected static double align(AlignmentKind alignment, double room) {
        return alignment == AlignmentKind.CENTER ? room / 2 : alignment == AlignmentKind.END ? room : 0;
    }
}

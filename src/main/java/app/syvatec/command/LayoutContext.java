package app.syvatec.command;

import net.dalvavo.dd.dc.Dimension;
import net.dalvavo.dd.dc.Point;
import net.dalvavo.dd.di.DiagramElement;
import net.dalvavo.notation.Shape;

/**
 * What the editor hands to a layout query: the layout value of a shape, the diagram elements laid
 * out with a shape or an edge, text measuring and the mapping of points into a shape.
 */
public interface LayoutContext {

    /** The layout value of a shape, as the editor keeps it. */
    Object getLayout(Shape shape);

    /** The size that the layout value takes for the given element. */
    Dimension measure(Object layoutValue, Object element);

    /** The diagram elements laid out with the element: its labels and its child shapes. */
    Iterable<? extends DiagramElement> dependentsOf(DiagramElement element);

    /** The given diagram point relative to the shape's location. */
    Point resolve(Shape shape, Point point, Object reference);
}

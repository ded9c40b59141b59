package app.syvatec.command;

import net.dalvavo.dd.dc.Point;
import net.dalvavo.scdl.notation.SCDLEdge;

/**
 * Gives the point of an edge that its labels are placed against.
 */
public interface LabelContext {

    Point edgePoint(SCDLEdge edge, Object label, LayoutContext context);
}

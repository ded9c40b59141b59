package app.syvatec.command;

import net.dalvavo.dd.dc.Bounds;
import net.dalvavo.scdl.notation.SCDLDiagramElement;
import net.dalvavo.scdl.notation.SCDLShape;

/**
 * Finds where a diagram element lies in its diagram.
 */
public class BoundsFinder {

    /** The bounds of a shape in diagram coordinates; null for anything else, such as an edge. */
    public Bounds findBounds(SCDLDiagramElement element) {
        return element instanceof SCDLShape shape ? new ShapeGeometry().boundsOf(shape) : null;
    }
}

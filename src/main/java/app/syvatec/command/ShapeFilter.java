package app.syvatec.command;

import net.dalvavo.scdl.notation.SCDLLabel;
import net.dalvavo.scdl.notation.SCDLShape;

/**
 * Which shapes showing a model element cannot stand for it as the end of a new edge.
 */
public final class ShapeFilter {

    private ShapeFilter() {
    }

    /** Labels, which show their shape's element, and incomplete shapes. */
    public static boolean isExcluded(SCDLShape shape) {
        return shape instanceof SCDLLabel || ShapeStates.isIncomplete(shape);
    }
}

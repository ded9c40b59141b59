package app;

import net.dalvavo.dd.di.Diagram;
import net.dalvavo.notation.DiagramElement;

/**
 * Checks on diagram elements.
 */
public final class ElementChecks {

    private ElementChecks() {
    }

    /** Whether the diagram element is a root: a diagram, or an element with no owning diagram element. */
    public static boolean isRoot(DiagramElement element) {
        return element instanceof Diagram || element.getOwningElement() == null;
    }
}

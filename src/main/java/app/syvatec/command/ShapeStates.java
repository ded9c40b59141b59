package app.syvatec.command;

import net.dalvavo.scdl.SCDLElement;
import net.dalvavo.scdl.notation.SCDLDiagramElement;

/**
 * States of diagram elements.
 */
public final class ShapeStates {

    private ShapeStates() {
    }

    /**
     * A diagram element is incomplete while it shows no model element, or one that is in no
     * resource: not created yet, or deleted.
     */
    public static boolean isIncomplete(SCDLDiagramElement diagramElement) {
        if (diagramElement.getModelElements().isEmpty()) {
            return true;
        }
        for (SCDLElement element : diagramElement.getModelElements()) {
            if (element.eResource() == null) {
                return true;
            }
        }
        return false;
    }
}

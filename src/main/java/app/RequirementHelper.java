package app;

import net.dalvavo.scdl.RequirementGroup;
import net.dalvavo.scdl.SCDLElement;
import net.dalvavo.scdl.notation.SCDLDiagramElement;
import net.dalvavo.scdl.notation.SCDLEdge;

/**
 * Queries on the edges of requirement groups.
 */
public final class RequirementHelper {

    private RequirementHelper() {
    }

    /**
     * The model element of the type at an end of the group's edge, source end first, other than
     * the group itself; null when there is none or the edge shows no group.
     */
    public static <T> T findOfType(SCDLEdge edge, RequirementGroup group, Class<T> type) {
        if (group == null) {
            return null;
        }
        for (SCDLDiagramElement end : new SCDLDiagramElement[] {edge.getSource(), edge.getTarget()}) {
            if (end != null) {
                for (SCDLElement element : end.getModelElements()) {
                    if (element != group && type.isInstance(element)) {
                        return type.cast(element);
                    }
                }
            }
        }
        return null;
    }
}

package support;

import net.dalvavo.emf.common.ecore.EObjectUtil;
import net.dalvavo.scdl.SafetyArchitecture;
import net.dalvavo.scdl.notation.SCDLDiagram;

import org.eclipse.emf.ecore.EObject;

/**
 * Queries on SCDL diagrams.
 */
public final class SCDLDiagramUtil {

    private SCDLDiagramUtil() {
    }

    /**
     * The safety architecture of the diagram enclosing the object (the object itself if a
     * diagram): the diagram's first model element if it is a SafetyArchitecture, else null.
     */
    public static SafetyArchitecture getSafetyArchitecture(EObject object) {
        SCDLDiagram diagram = EObjectUtil.getAncestor(SCDLDiagram.class, object);
        if (diagram == null || diagram.getModelElements().isEmpty()) {
            return null;
        }
        return diagram.getModelElements().get(0) instanceof SafetyArchitecture architecture ? architecture : null;
    }
}

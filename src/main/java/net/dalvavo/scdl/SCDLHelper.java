package net.dalvavo.scdl;

/**
 * Queries on SCDL model elements.
 */
public final class SCDLHelper {

    private SCDLHelper() {
    }

    /** Whether the requirement takes a weight. */
    public static boolean isWeighted(Requirement requirement) {
        return requirement.isWeighted();
    }

    /** The stereotype of a model element; null for other SCDL elements or when unset. */
    public static String getStereotype(SCDLElement element) {
        return element instanceof SCDLModelElement
                ? (String) element.eGet(SCDLPackage.Literals.SCDL_MODEL_ELEMENT__STEREOTYPE)
                : null;
    }
}

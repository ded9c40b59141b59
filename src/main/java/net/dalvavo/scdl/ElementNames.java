package net.dalvavo.scdl;

/**
 * Names of SCDL elements.
 */
public final class ElementNames {

    private ElementNames() {
    }

    /** The name of a model element or a weight; null for other elements, such as comments. */
    public static String getName(SCDLElement element) {
        if (element instanceof SCDLModelElement modelElement) {
            return modelElement.getName();
        }
        return element instanceof Weight weight ? weight.getName() : null;
    }
}

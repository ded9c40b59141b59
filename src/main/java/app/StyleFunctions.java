package app;

import org.eclipse.emf.ecore.EStructuralFeature;

/**
 * The functions that style providers are made of.
 */
public final class StyleFunctions {

    private StyleFunctions() {
    }

    /** Creates the style B of an element A for a style feature; null when it has none. */
    public interface StyleFactory<A, B> {

        B create(A element, EStructuralFeature feature);
    }
}

package app.syvatec.command;

import java.util.function.Function;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EObject;

/**
 * Filters that pick the labels a text area lays out and give their text.
 */
public final class LayoutFilters {

    private LayoutFilters() {
    }

    /** The attribute's value as text ("" when unset); null, so left out, for elements without it. */
    public static Function<EObject, String> byFeature(EAttribute attribute) {
        return element -> {
            if (!element.eClass().getEAllAttributes().contains(attribute)) {
                return null;
            }
            Object value = element.eGet(attribute);
            return value == null ? "" : value.toString();
        };
    }
}

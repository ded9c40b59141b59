package app.syvatec.command;

import java.util.Comparator;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;

/**
 * Orders model objects by their key: the value of their {@code name} feature, ignoring case, with
 * objects without one first.
 */
public final class KeyOrder {

    private KeyOrder() {
    }

    public static <T extends EObject> Comparator<T> of() {
        return Comparator.comparing(KeyOrder::keyOf, Comparator.nullsFirst(String.CASE_INSENSITIVE_ORDER));
    }

    private static String keyOf(EObject object) {
        EStructuralFeature name = object.eClass().getEStructuralFeature("name");
        return name == null || object.eGet(name) == null ? null : object.eGet(name).toString();
    }
}

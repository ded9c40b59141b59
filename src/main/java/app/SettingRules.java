package app;

import java.util.Collection;
import java.util.Set;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;

/**
 * Rules on the settings of model features.
 */
public final class SettingRules {

    private SettingRules() {
    }

    /** Checks collected objects against a setting. */
    public static final class Checker {

        private Checker() {
        }

        /**
         * Whether objects were collected for a value that the owner's many-valued feature really
         * holds, e.g. sibling edges of a requirement of the group.
         */
        public static boolean check(Set<Object> objects, EObject owner, EReference feature, Object value) {
            return !objects.isEmpty() && ((Collection<?>) owner.eGet(feature)).contains(value);
        }
    }
}

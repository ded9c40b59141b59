package app;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;

/**
 * Provides the values that diagram elements show for a feature, such as their styles.
 */
public interface ElementProvider {

    /** The value of the feature for the element, or null when there is none. */
    EObject getValue(EObject element, EStructuralFeature feature);
}

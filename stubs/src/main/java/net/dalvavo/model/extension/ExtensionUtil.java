// Stand-in for the editor framework: tells whether a model element carries a stereotype extension.
package net.dalvavo.model.extension;

import net.dalvavo.dd.di.DiagramElement;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;

/**
 * Model extensions: an element is extended when a stereotype is applied to it.
 */
public final class ExtensionUtil {

    private ExtensionUtil() {
    }

    /**
     * Whether the object has a non-empty "stereotype" value; a diagram element is extended when
     * one of the model elements it shows is.
     */
    public static boolean isExtended(EObject object) {
        if (object instanceof DiagramElement element) {
            return element.getModelElements().stream().anyMatch(ExtensionUtil::isExtended);
        }
        EStructuralFeature stereotype = object.eClass().getEStructuralFeature("stereotype");
        return stereotype != null && object.eGet(stereotype) instanceof String value && !value.isEmpty();
    }
}

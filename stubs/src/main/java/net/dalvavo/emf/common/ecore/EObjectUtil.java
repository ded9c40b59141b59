// Stand-in for the editor framework: ancestor lookup and model membership of EMF objects.
package net.dalvavo.emf.common.ecore;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.edit.domain.EditingDomain;

/**
 * Queries on EMF objects.
 */
public final class EObjectUtil {

    private EObjectUtil() {
    }

    /** The object itself or its nearest container of the given type; null if there is none. */
    public static <T> T getAncestor(Class<T> type, EObject object) {
        for (EObject current = object; current != null; current = current.eContainer()) {
            if (type.isInstance(current)) {
                return type.cast(current);
            }
        }
        return null;
    }

    /** Whether the object lies in a resource of the domain's resource set. */
    public static boolean existsInModel(EditingDomain domain, EObject object) {
        Resource resource = object == null ? null : object.eResource();
        return resource != null && domain.getResourceSet().getResources().contains(resource);
    }
}

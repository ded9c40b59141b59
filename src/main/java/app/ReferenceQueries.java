package app;

import java.util.Collections;
import java.util.stream.Stream;

import org.eclipse.emf.common.notify.Notifier;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.util.EcoreUtil;

/**
 * Finds the objects that refer to an object.
 */
public enum ReferenceQueries {
    Instance;

    /**
     * The objects of the given type whose feature refers to the target, searched in the target's
     * resource set, else its resource, else its root container.
     */
    public <T> Stream<T> findReferences(EObject target, EReference feature, Class<T> type) {
        Notifier scope = target.eResource() == null ? EcoreUtil.getRootContainer(target)
                : target.eResource().getResourceSet() == null ? target.eResource() : target.eResource().getResourceSet();
        return EcoreUtil.UsageCrossReferencer.find(target, Collections.singleton(scope)).stream()
                .filter(setting -> setting.getEStructuralFeature() == feature)
                .map(setting -> setting.getEObject())
                .filter(type::isInstance)
                .map(type::cast);
    }
}

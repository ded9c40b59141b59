// Stand-in for the editor framework: finds the project that a model object belongs to.
package net.dalvavo.project;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.util.EcoreUtil;

/**
 * Project lookups: a project is registered on its resource set.
 */
public final class ProjectUtil {

    private ProjectUtil() {
    }

    /** The project of the resource set, else the project of the object's resource set; or null. */
    public static Project findProject(ResourceSet resourceSet, EObject object) {
        Project project = of(resourceSet);
        return project != null ? project : getProject(object);
    }

    /** The project of the object's resource set, or null. */
    public static Project getProject(EObject object) {
        Resource resource = object == null ? null : object.eResource();
        return of(resource == null ? null : resource.getResourceSet());
    }

    private static Project of(ResourceSet resourceSet) {
        return resourceSet == null ? null : (Project) EcoreUtil.getExistingAdapter(resourceSet, Project.class);
    }
}

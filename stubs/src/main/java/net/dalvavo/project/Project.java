// Stand-in for the editor framework: the project the host opens, with its facets and named styles.
package net.dalvavo.project;

import java.util.HashMap;
import java.util.Map;

import net.dalvavo.notation.Style;

import org.eclipse.emf.common.notify.impl.AdapterImpl;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.ResourceSet;

/**
 * A project: a resource set with a base URI, facets by id and named styles. Creating a project
 * registers it on its resource set, where {@link ProjectUtil} finds it.
 */
public class Project extends AdapterImpl {
    private final ResourceSet resourceSet;
    private final URI baseURI;
    private final Map<String, Facet> facets = new HashMap<>();
    private final Map<String, Style> styles = new HashMap<>();

    public Project(ResourceSet resourceSet, URI baseURI) {
        this.resourceSet = resourceSet;
        this.baseURI = baseURI;
        resourceSet.eAdapters().add(this);
    }

    public ResourceSet getResourceSet() {
        return resourceSet;
    }

    /** The URI that the project's files are resolved against. */
    public URI getBaseURI() {
        return baseURI;
    }

    /** The facet with the id, created on first use. */
    public Facet addFacet(String id) {
        return facets.computeIfAbsent(id, key -> new Facet());
    }

    public Facet getFacet(String id) {
        return facets.get(id);
    }

    /** The project's named styles; the host fills them. */
    public Map<String, Style> getStyles() {
        return styles;
    }

    public Style getStyle(String name) {
        return styles.get(name);
    }

    @Override
    public boolean isAdapterForType(Object type) {
        return type == Project.class;
    }
}

// Stand-in for the editor framework: a part of a diagram clipped for a copy or a drag.
package net.dalvavo.emf.edit;

import java.util.Collection;
import java.util.List;

import org.eclipse.emf.ecore.EObject;

/**
 * The objects clipped from a diagram, with the diagram they were clipped from.
 */
public class ClippedFragment {
    private final EObject diagram;
    private final List<Object> objects;

    public ClippedFragment(EObject diagram, Collection<?> objects) {
        this.diagram = diagram;
        this.objects = List.copyOf(objects);
    }

    public EObject getDiagram() {
        return diagram;
    }

    public List<Object> getObjects() {
        return objects;
    }
}

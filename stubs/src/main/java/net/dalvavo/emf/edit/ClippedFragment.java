// Stand-in for the editor framework: a part of a diagram clipped for a copy or a drag.
package net.dalvavo.emf.edit;

import org.eclipse.emf.ecore.EObject;

/**
 * A part clipped from a diagram; it knows the diagram it was clipped from.
 */
public class ClippedFragment {
    private final EObject diagram;

    public ClippedFragment(EObject diagram) {
        this.diagram = diagram;
    }

    public EObject getDiagram() {
        return diagram;
    }
}

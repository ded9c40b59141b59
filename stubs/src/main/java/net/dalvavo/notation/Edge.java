// Stand-in for the editor framework: a styled edge with an anchor constraint.
package net.dalvavo.notation;

import org.eclipse.emf.ecore.EObject;

public interface Edge extends DiagramElement, net.dalvavo.dd.di.Edge {

    default EObject getAnchorConstraint() {
        return (EObject) eGet(NotationPackage.Literals.EDGE__ANCHOR_CONSTRAINT);
    }
}

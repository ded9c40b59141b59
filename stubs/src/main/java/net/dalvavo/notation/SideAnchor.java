// Stand-in for the editor framework: an edge anchored on one side of its shapes.
package net.dalvavo.notation;

import org.eclipse.emf.ecore.EObject;

public interface SideAnchor extends EObject {

    default SideKind getSide() {
        return (SideKind) eGet(NotationPackage.Literals.SIDE_ANCHOR__SIDE);
    }
}

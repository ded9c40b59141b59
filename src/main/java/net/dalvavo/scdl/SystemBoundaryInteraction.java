package net.dalvavo.scdl;

import org.eclipse.emf.ecore.EObject;

/**
 * An interaction that crosses the system boundary, inwards or outwards.
 */
public interface SystemBoundaryInteraction extends Interaction {

    default EObject getSystemBoundary() {
        return (EObject) eGet(SCDLPackage.Literals.SYSTEM_BOUNDARY_INTERACTION__SYSTEM_BOUNDARY);
    }
}

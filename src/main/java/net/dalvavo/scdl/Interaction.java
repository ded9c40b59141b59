/*
 * Reads an interaction's two single references, each typed EObject; EMF answers null while one is
 * unset.
 */
package net.dalvavo.scdl;

import org.eclipse.emf.ecore.EObject;

/**
 * An interaction between two model objects.
 */
public interface Interaction extends SCDLModelElement {

    default EObject getSource() {
        return (EObject) eGet(SCDLPackage.Literals.INTERACTION__SOURCE);
    }

    default EObject getTarget() {
        return (EObject) eGet(SCDLPackage.Literals.INTERACTION__TARGET);
    }
}

/*
 * Two of a package's containment lists: elements takes only Element objects, while modelElements
 * takes any SCDLModelElement.
 */
package net.dalvavo.scdl;

import org.eclipse.emf.common.util.EList;

/**
 * A package of SCDL model elements.
 */
public interface Package extends SCDLModelElement {

    @SuppressWarnings("unchecked")
    default EList<Element> getElements() {
        return (EList<Element>) eGet(SCDLPackage.Literals.PACKAGE__ELEMENTS);
    }

    /**
     * Adding an object here moves it out of any previous container.
     */
    @SuppressWarnings("unchecked")
    default EList<SCDLModelElement> getModelElements() {
        return (EList<SCDLModelElement>) eGet(SCDLPackage.Literals.PACKAGE__MODEL_ELEMENTS);
    }
}

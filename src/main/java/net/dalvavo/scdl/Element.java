package net.dalvavo.scdl;

import org.eclipse.emf.common.util.EList;

/**
 * An element of the system; it may nest child elements and reference other elements.
 */
public interface Element extends SCDLModelElement {

    @SuppressWarnings("unchecked")
    default EList<Element> getChildElements() {
        return (EList<Element>) eGet(SCDLPackage.Literals.ELEMENT__CHILD_ELEMENTS);
    }

    @SuppressWarnings("unchecked")
    default EList<Element> getReferences() {
        return (EList<Element>) eGet(SCDLPackage.Literals.ELEMENT__REFERENCES);
    }
}

/*
 * Typed accessors over a comment's reflective storage: its body text and the live list of elements
 * it annotates.
 */
package net.dalvavo.scdl;

import org.eclipse.emf.common.util.EList;

/**
 * A comment annotating SCDL elements.
 */
public interface Comment extends SCDLElement {

    default String getBody() {
        return (String) eGet(SCDLPackage.Literals.COMMENT__BODY);
    }

    default void setBody(String value) {
        eSet(SCDLPackage.Literals.COMMENT__BODY, value);
    }

    /**
     * Non-containment, so annotating an element never moves it out of its container.
     */
    @SuppressWarnings("unchecked")
    default EList<SCDLElement> getAnnotatedElements() {
        return (EList<SCDLElement>) eGet(SCDLPackage.Literals.COMMENT__ANNOTATED_ELEMENTS);
    }
}

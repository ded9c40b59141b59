/*
 * Reads a weight's name reflectively through eGet with its feature literal.
 */
package net.dalvavo.scdl;

/**
 * A named weight.
 */
public interface Weight extends SCDLElement {

    default String getName() {
        return (String) eGet(SCDLPackage.Literals.WEIGHT__NAME);
    }
}

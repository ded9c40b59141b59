/*
 * Reads the weighted attribute, which EMF answers false while unset.
 */
package net.dalvavo.scdl;

/**
 * A safety requirement.
 */
public interface Requirement extends AbstractRequirement {

    default boolean isWeighted() {
        return (Boolean) eGet(SCDLPackage.Literals.REQUIREMENT__WEIGHTED);
    }
}

/*
 * The requirement groups a pairing joins, with a lower bound of two that EMF checks only on
 * validation.
 */
package net.dalvavo.scdl;

import org.eclipse.emf.common.util.EList;

/**
 * A pairing of requirement groups.
 */
public interface RequirementGroupPairing extends RequirementPairing, ConstraintTarget {

    @SuppressWarnings("unchecked")
    default EList<RequirementGroup> getGroups() {
        return (EList<RequirementGroup>) eGet(SCDLPackage.Literals.REQUIREMENT_GROUP_PAIRING__GROUPS);
    }
}

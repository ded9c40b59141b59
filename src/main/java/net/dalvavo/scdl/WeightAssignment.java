/*
 * Typed getters over a weight assignment, each reading one feature of SCDLPackage reflectively
 * through eGet and casting the result.
 */
package net.dalvavo.scdl;

import org.eclipse.emf.common.util.EList;

/**
 * Assigns a weight to requirements within a safety architecture.
 */
public interface WeightAssignment extends SCDLElement {

    default SafetyArchitecture getSafetyArchitecture() {
        return (SafetyArchitecture) eGet(SCDLPackage.Literals.WEIGHT_ASSIGNMENT__SAFETY_ARCHITECTURE);
    }

    /**
     * The cast is unchecked: eGet returns Object, so the list's element type is not verified here.
     */
    @SuppressWarnings("unchecked")
    default EList<SCDLModelElement> getRequirements() {
        return (EList<SCDLModelElement>) eGet(SCDLPackage.Literals.WEIGHT_ASSIGNMENT__REQUIREMENT);
    }

    default Weight getWeight() {
        return (Weight) eGet(SCDLPackage.Literals.WEIGHT_ASSIGNMENT__WEIGHT);
    }
}

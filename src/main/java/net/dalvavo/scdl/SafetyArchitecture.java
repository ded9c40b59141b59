/*
 * Typed reads of a safety architecture's package and two of its lists; the lists come back live,
 * so edits to them change the model.
 */
package net.dalvavo.scdl;

import org.eclipse.emf.common.util.EList;

/**
 * A safety architecture: its package, interactions, comments, pairings and weights.
 */
public interface SafetyArchitecture extends SCDLModelElement {

    default Package getArchitecturePackage() {
        return (Package) eGet(SCDLPackage.Literals.ARCHITECTURE_PACKAGE);
    }

    /**
     * Non-containment, so listing a pairing here leaves its container unchanged.
     */
    @SuppressWarnings("unchecked")
    default EList<RequirementGroupPairing> getRequirementGroupPairings() {
        return (EList<RequirementGroupPairing>) eGet(SCDLPackage.Literals.SAFETY_ARCHITECTURE__REQUIREMENT_GROUP_PAIRINGS);
    }

    /**
     * Containment; SCDLModelElement.getWeight scans this list in order and takes the first
     * assignment that names the element.
     */
    @SuppressWarnings("unchecked")
    default EList<WeightAssignment> getWeightAssignments() {
        return (EList<WeightAssignment>) eGet(SCDLPackage.Literals.SAFETY_ARCHITECTURE__WEIGHT_ASSIGNMENTS);
    }
}

package net.dalvavo.scdl;

/**
 * A pairing of a requirement with a constraint target.
 */
public interface ConstraintPairing extends RequirementPairing {

    default ConstraintTarget getTarget() {
        return (ConstraintTarget) eGet(SCDLPackage.Literals.CONSTRAINT_PAIRING__TARGET);
    }

    default Requirement getRequirement() {
        return (Requirement) eGet(SCDLPackage.Literals.CONSTRAINT_PAIRING__REQUIREMENT);
    }
}

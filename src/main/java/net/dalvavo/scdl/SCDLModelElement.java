package net.dalvavo.scdl;

/**
 * A named SCDL model element with an id.
 */
public interface SCDLModelElement extends SCDLElement {

    default String getId() {
        return (String) eGet(SCDLPackage.Literals.SCDL_MODEL_ELEMENT__ID);
    }

    default String getName() {
        return (String) eGet(SCDLPackage.Literals.SCDL_MODEL_ELEMENT__NAME);
    }

    default void setName(String value) {
        eSet(SCDLPackage.Literals.SCDL_MODEL_ELEMENT__NAME, value);
    }

    /**
     * The weight that the given safety architecture assigns to this element, or null.
     */
    default Weight getWeight(SafetyArchitecture architecture) {
        for (WeightAssignment assignment : architecture.getWeightAssignments()) {
            if (assignment.getRequirements().contains(this)) {
                return assignment.getWeight();
            }
        }
        return null;
    }
}

package common;

/**
 * Marks the item providers that set a linked element's reference by its role.
 */
public interface FeatureRoles {

    /** The role of a reference on an edge: its source or its target end. */
    enum Role {
        SOURCE, TARGET
    }
}

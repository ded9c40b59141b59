package common;

/**
 * Marks the item providers that set a linked element's feature by its role.
 */
public interface FeatureRoles {

    /** The role of a feature of a shape: SOURCE its size, TARGET its location. */
    enum Role {
        SOURCE, TARGET
    }
}

package common;

/**
 * Marks the item provider of system boundary shapes, so that adapting to this type answers it.
 */
public interface SystemBoundaryItemType {
}

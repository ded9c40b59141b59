package common;

/**
 * Marks the item provider of edges, so that adapting to this type answers it.
 */
public interface EdgeItemType {
}

package common;

/**
 * Marks the item providers that show diagram elements as a tree, so that adapting to this type answers them.
 */
public interface TreeItemType {
}

package common;

/**
 * Marks the item provider of shape labels, so that adapting to this type answers it.
 */
public interface ShapeLabelItemType {
}

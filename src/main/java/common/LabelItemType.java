package common;

/**
 * Marks the item provider of labels, so that adapting to this type answers it.
 */
public interface LabelItemType {
}

package common;

/**
 * Marks the item provider of weight labels, so that adapting to this type answers it.
 */
public interface WeightLabelItemType {
}

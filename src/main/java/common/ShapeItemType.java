package common;

/**
 * Marks the item provider of shapes, so that adapting to this type answers it.
 */
public interface ShapeItemType {
}

package common;

/**
 * Marks the item provider of graphical shapes, so that adapting to this type answers it.
 */
public interface GraphicalShapeItemType {
}

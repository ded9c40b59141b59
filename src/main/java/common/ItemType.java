package common;

/**
 * Marks every item provider of the SCDL notation, so that adapting to this type answers it.
 */
public interface ItemType {
}

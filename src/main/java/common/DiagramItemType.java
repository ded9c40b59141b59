package common;

/**
 * Marks the item provider of SCDL diagrams, so that adapting to this type answers it.
 */
public interface DiagramItemType {
}

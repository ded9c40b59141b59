package common;

/**
 * Marks the item provider of SCDL edges, so that adapting to this type answers it.
 */
public interface NodeItemType {
}

package common;

/**
 * Marks the item provider of keyword labels, so that adapting to this type answers it.
 */
public interface KeywordLabelItemType {
}

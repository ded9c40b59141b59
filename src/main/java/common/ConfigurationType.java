package common;

/**
 * Marks the item provider that configures a diagram, so that adapting to this type answers it.
 */
public interface ConfigurationType {
}

package app;

/**
 * Names of the model element features that labels show.
 */
public final class LabelKeys {

    /** The name feature. */
    public static final String NAME = "name";

    private LabelKeys() {
    }
}

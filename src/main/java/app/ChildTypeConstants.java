package app;

/**
 * The kinds of children a diagram element may take.
 */
public final class ChildTypeConstants {

    private ChildTypeConstants() {
    }

    /** A kind of child. */
    public enum ChildType {
        /** The plain child of a diagram element. */
        DEFAULT
    }
}

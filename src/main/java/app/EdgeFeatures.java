package app;

/**
 * The related elements an edge item provider answers.
 */
public final class EdgeFeatures {

    private EdgeFeatures() {
    }

    /** A related element of an edge. */
    public enum Kind {
        /** The diagram element that owns the edge. */
        OWNER
    }
}

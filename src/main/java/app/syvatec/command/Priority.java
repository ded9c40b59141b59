package app.syvatec.command;

/**
 * Priorities of order descriptors: of two descriptors for one owner, the higher wins.
 */
public enum Priority {

    /** The priority of the plug-in's own descriptors. */
    BASE(0);

    private final int value;

    Priority(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}

package common;

/**
 * Marks the item providers that answer getProperty for these keys.
 */
public interface PropertyKeys {

    /** The properties a label answers: its stored text, and whether that text spans lines. */
    enum Key {
        TEXT, MULTI_LINE
    }
}

package common;

import java.util.Collections;
import java.util.List;

/**
 * Shared empty collections.
 */
public final class EmptyLists {

    /** An immutable empty list. */
    public static final List<Object> EMPTY = Collections.emptyList();

    private EmptyLists() {
    }
}

package app;

import java.util.List;

/**
 * Shared lists.
 */
public final class Lists {

    /** The children kinds of an element that takes default children only. */
    public static final List<ChildTypeConstants.ChildType> DEFAULT_CHILDREN = List.of(ChildTypeConstants.ChildType.DEFAULT);

    private Lists() {
    }
}

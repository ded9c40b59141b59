package support;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Helpers for objects that stand for one or several objects.
 */
public final class ObjectCollections {

    private ObjectCollections() {
    }

    /** The objects a destination stands for: a collection's elements, a single object, or none for null. */
    public static Collection<?> collectTargets(Object destination) {
        if (destination instanceof Collection<?> collection) {
            return collection;
        }
        return destination == null ? Collections.emptyList() : List.of(destination);
    }
}

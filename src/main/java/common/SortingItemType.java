package common;

import java.util.Comparator;

/**
 * The item provider that orders the objects shown at a location.
 */
public interface SortingItemType {

    /** The order of the objects shown at the location. */
    Comparator<Object> comparatorFor(Object location);
}

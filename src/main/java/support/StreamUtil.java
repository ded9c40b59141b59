package support;

import java.util.Collection;
import java.util.stream.Stream;

/**
 * Stream helpers.
 */
public final class StreamUtil {

    private StreamUtil() {
    }

    /** The objects of the collection that are instances of the type, in order. */
    public static <T> Stream<T> instancesOf(Collection<?> objects, Class<T> type) {
        return objects.stream().filter(type::isInstance).map(type::cast);
    }
}

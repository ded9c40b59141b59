package support;

import java.util.Collection;

import net.dalvavo.emf.edit.ClippedFragment;

/**
 * Finds clipped fragments among dropped or pasted objects.
 */
public final class FragmentUtil {

    private FragmentUtil() {
    }

    /** The first clipped fragment in the collection, or null. */
    public static ClippedFragment findFragment(Collection<?> objects) {
        for (Object object : objects) {
            if (object instanceof ClippedFragment fragment) {
                return fragment;
            }
        }
        return null;
    }
}

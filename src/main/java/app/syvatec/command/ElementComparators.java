package app.syvatec.command;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.eclipse.emf.ecore.EObject;

/**
 * Comparators of model and diagram elements.
 */
public final class ElementComparators {

    private ElementComparators() {
    }

    /**
     * The order of the elements in their model: a container before its contents, and contents in
     * the order of their container's features and lists. Elements of different roots compare equal
     * unless one root comes first in its resource.
     */
    public static final Comparator<EObject> naturalOrder = (first, second) -> {
        List<Integer> firstPath = pathOf(first);
        List<Integer> secondPath = pathOf(second);
        for (int i = 0; i < Math.min(firstPath.size(), secondPath.size()); i++) {
            int result = Integer.compare(firstPath.get(i), secondPath.get(i));
            if (result != 0) {
                return result;
            }
        }
        return Integer.compare(firstPath.size(), secondPath.size());
    };

    /** The indices from the root's place in its resource down to the element. */
    private static List<Integer> pathOf(EObject element) {
        List<Integer> path = new ArrayList<>();
        for (EObject child = element; child != null; child = child.eContainer()) {
            List<EObject> siblings = child.eContainer() != null ? child.eContainer().eContents()
                    : child.eResource() != null ? child.eResource().getContents() : List.of(child);
            path.add(0, siblings.indexOf(child));
        }
        return path;
    }
}

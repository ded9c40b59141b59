package app.syvatec.command;

import java.util.Comparator;

import common.SortingItemType;

import org.eclipse.emf.ecore.EObject;

/**
 * Orders model elements by where they are: elements of one container by the order registered for
 * the container's class, or else by the provider's order for that container; then by their order
 * in the model.
 */
public class ElementComparator {

    private final OrderRegistry registry;

    public ElementComparator(OrderRegistry registry) {
        this.registry = registry;
    }

    public Comparator<EObject> forProvider(SortingItemType provider) {
        return (first, second) -> {
            EObject container = first.eContainer();
            int result = 0;
            if (container != null && container == second.eContainer()) {
                Comparator<Object> order = registry.comparatorFor(container.eClass());
                result = (order != null ? order : provider.comparatorFor(container)).compare(first, second);
            }
            return result != 0 ? result : ElementComparators.naturalOrder.compare(first, second);
        };
    }
}

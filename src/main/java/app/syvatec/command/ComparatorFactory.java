package app.syvatec.command;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.eclipse.emf.ecore.EObject;

/**
 * Builds comparators that rank objects by the first registered class they are an instance of, in
 * the order of registration, and order objects of the same class with that class's comparator.
 * Objects of no registered class come last.
 */
public final class ComparatorFactory {

    private ComparatorFactory() {
    }

    public static Builder builder() {
        return new Builder();
    }

    /** The order of the objects in their model. */
    public static Comparator<EObject> defaultComparator() {
        return ElementComparators.naturalOrder;
    }

    /** Registers a comparator per class. */
    public static final class Builder {

        private final List<Class<?>> types = new ArrayList<>();

        private final List<Comparator<?>> comparators = new ArrayList<>();

        public <T> Builder with(Class<T> type, Comparator<? super T> comparator) {
            types.add(type);
            comparators.add(comparator);
            return this;
        }

        @SuppressWarnings("unchecked")
        public Comparator<Object> build() {
            List<Class<?>> ranks = List.copyOf(types);
            List<Comparator<?>> orders = List.copyOf(comparators);
            return (first, second) -> {
                int rank = rankOf(ranks, first);
                int result = Integer.compare(rank, rankOf(ranks, second));
                return result != 0 || rank == ranks.size() ? result
                        : ((Comparator<Object>) orders.get(rank)).compare(first, second);
            };
        }

        private static int rankOf(List<Class<?>> ranks, Object object) {
            int rank = 0;
            while (rank < ranks.size() && !ranks.get(rank).isInstance(object)) {
                rank++;
            }
            return rank;
        }
    }
}

// Stand-in for the editor framework: orders EClasses by a ranking given in code.
package net.dalvavo.emf.common.ecore;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.eclipse.emf.ecore.EClass;

/**
 * Builds comparators that rank EClasses in the order they were added; classes not added come last.
 */
public final class EClassComparators {

    private EClassComparators() {
    }

    public static Builder builder() {
        return new Builder();
    }

    /** Collects the ranking. */
    public static final class Builder {
        private final List<EClass> order = new ArrayList<>();

        public Builder add(EClass eClass) {
            order.add(eClass);
            return this;
        }

        public Comparator<? super EClass> build() {
            List<EClass> ranking = List.copyOf(order);
            return Comparator.comparingInt((EClass eClass) -> {
                int rank = ranking.indexOf(eClass);
                return rank < 0 ? ranking.size() : rank;
            });
        }
    }
}

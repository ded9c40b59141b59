package app.syvatec.command;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.syvatec.command.OrderDescriptors.Descriptor;

import org.eclipse.emf.ecore.EClass;

/**
 * The order descriptors of the contributors, by owner class: for each owner, the descriptor
 * registered with the highest priority.
 */
public final class OrderRegistry {

    private final Map<EClass, Descriptor> descriptors;

    private OrderRegistry(Map<EClass, Descriptor> descriptors) {
        this.descriptors = descriptors;
    }

    /** The registry of what the contributors register. */
    public static OrderRegistry of(OrderingBase... contributors) {
        Builder builder = new Builder();
        for (OrderingBase contributor : contributors) {
            contributor.addOrderDescriptors(builder);
        }
        return builder.build();
    }

    /**
     * The descriptor for the owner class, or else for its nearest registered supertype; null if
     * none is registered.
     */
    public Descriptor descriptorFor(EClass owner) {
        Descriptor descriptor = descriptors.get(owner);
        for (List<EClass> types = owner.getESuperTypes(); descriptor == null && !types.isEmpty();) {
            List<EClass> next = new ArrayList<>();
            for (EClass type : types) {
                descriptor = descriptor != null ? descriptor : descriptors.get(type);
                next.addAll(type.getESuperTypes());
            }
            types = next;
        }
        return descriptor;
    }

    /** The comparator over the children of the owner class; null keeps their given order. */
    public Comparator<Object> comparatorFor(EClass owner) {
        Descriptor descriptor = descriptorFor(owner);
        return descriptor == null ? null : descriptor.comparator();
    }

    /** Collects descriptors with their priorities. */
    public static final class Builder {

        private final Map<EClass, Descriptor> descriptors = new HashMap<>();

        private final Map<EClass, Integer> priorities = new HashMap<>();

        /** Registers the descriptor unless one of a higher priority is registered for its owner. */
        public Builder add(Descriptor descriptor, int priority) {
            if (priorities.getOrDefault(descriptor.owner(), Integer.MIN_VALUE) <= priority) {
                descriptors.put(descriptor.owner(), descriptor);
                priorities.put(descriptor.owner(), priority);
            }
            return this;
        }

        public OrderRegistry build() {
            return new OrderRegistry(Map.copyOf(descriptors));
        }
    }
}

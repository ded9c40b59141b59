package app.syvatec.command;

import java.util.Comparator;
import java.util.List;

import org.eclipse.emf.ecore.EClass;

/**
 * Makes the order descriptors that contributors register: how the children of an owner class are
 * ordered.
 */
public final class OrderDescriptors {

    private OrderDescriptors() {
    }

    /**
     * How the children of an owner class are ordered: the child classes that take part, and the
     * comparator over them; a null comparator keeps the given order.
     */
    public record Descriptor(EClass owner, List<EClass> kinds, Comparator<Object> comparator) {
    }

    public static Descriptor descriptor(EClass owner, List<EClass> kinds, Comparator<Object> comparator) {
        return new Descriptor(owner, List.copyOf(kinds), comparator);
    }

    /** A descriptor that keeps the children of the owner class in their given order. */
    public static Descriptor plain(EClass owner) {
        return new Descriptor(owner, List.of(), null);
    }
}

/*
 * Keeps a per-notifier table that maps one EClass to another, attached to the notifier as an EMF
 * adapter. The of method reuses the adapter already attached to a notifier or attaches a new one,
 * so callers working on the same notifier share one table.
 */
package app.syvatec.command;

import java.util.IdentityHashMap;
import java.util.Map;

import org.eclipse.emf.common.notify.Notifier;
import org.eclipse.emf.common.notify.impl.AdapterImpl;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.util.EcoreUtil;

/**
 * Adapter that maps {@link EClass}es to other {@link EClass}es.
 *
 */
public class EClassMappingAdapter extends AdapterImpl {

    /**
     * Identity map, so keys match by EClass reference rather than equals.
     */
    protected final Map<EClass, EClass> mappings = new IdentityHashMap<>();

    @Override
    public boolean isAdapterForType(Object type) {
        // Matching on this class token is what lets EcoreUtil.getExistingAdapter find the adapter
        // in of.
        return type == EClassMappingAdapter.class;
    }

    public static EClassMappingAdapter of(Notifier notifier) {
        Object adapter = EcoreUtil.getExistingAdapter(notifier, EClassMappingAdapter.class);
        // When no such adapter is attached, a fresh empty one is created and attached, so later
        // calls on the same notifier get it back.
        if (!(adapter instanceof EClassMappingAdapter)) {
            adapter = new EClassMappingAdapter();

            notifier.eAdapters().add((EClassMappingAdapter) adapter);
        }

        return (EClassMappingAdapter) adapter;
    }

    public EClass mappedClass(EClass key) {
        // Returns null for a class that has no mapping.
        return mappings.get(key);
    }

    public EClass mapClass(EClass key, EClass value) {
        // Overwrites any existing entry and returns the previous value, or null if there was none.
        return mappings.put(key, value);
    }

}

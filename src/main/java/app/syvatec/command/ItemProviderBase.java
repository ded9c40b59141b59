package app.syvatec.command;

import common.SortingItemType;

import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.edit.provider.ItemProviderAdapter;

/**
 * Base of the item providers that sort the objects they show.
 */
public abstract class ItemProviderBase extends ItemProviderAdapter implements SortingItemType {

    private OrderRegistry sortContext;

    protected ItemProviderBase(AdapterFactory adapterFactory) {
        super(adapterFactory);
    }

    /**
     * The orders the sorting follows: those this plug-in contributes.
     */
    protected OrderRegistry sortContext() {
        if (sortContext == null) {
            sortContext = OrderRegistry.of(new DiagramOrderContributor());
        }
        return sortContext;
    }
}

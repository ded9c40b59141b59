package app.syvatec.command;

import java.util.Collection;
import java.util.List;

import net.dalvavo.scdl.notation.provider.SCDLNotationEditPlugin;

import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.common.util.ResourceLocator;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.edit.provider.IItemPropertyDescriptor;
import org.eclipse.emf.edit.provider.ItemPropertyDescriptor;
import org.eclipse.emf.edit.provider.ItemProviderAdapter;

/**
 * Item provider whose one property is the source of an edit action: it describes the source
 * through the descriptor that {@link #createSourceDescriptor} makes.
 */
public class DescriptorItemProvider extends ItemProviderAdapter {

    /** The object the edit action works on. */
    protected Object object;

    /** The edit action, such as the editing domain that runs it. */
    protected Object editAction;

    /** The model object that owns the descriptor. */
    protected Object owner;

    public DescriptorItemProvider(AdapterFactory adapterFactory, Object object, Object editAction, Object owner) {
        super(adapterFactory);
        this.object = object;
        this.editAction = editAction;
        this.owner = owner;
    }

    /** The descriptor of the source; none here. */
    protected IItemPropertyDescriptor createSourceDescriptor(AdapterFactory adapterFactory) {
        return null;
    }

    @Override
    public List<IItemPropertyDescriptor> getPropertyDescriptors(Object object) {
        if (itemPropertyDescriptors == null) {
            super.getPropertyDescriptors(object);
            IItemPropertyDescriptor descriptor = createSourceDescriptor(adapterFactory);
            if (descriptor != null) {
                itemPropertyDescriptors.add(descriptor);
            }
        }
        return itemPropertyDescriptors;
    }

    @Override
    public ResourceLocator getResourceLocator() {
        return SCDLNotationEditPlugin.INSTANCE;
    }

    /**
     * The source property: one of the given choices, kept here until it is set again.
     */
    public static class Descriptor extends ItemPropertyDescriptor {

        private final List<?> choices;

        private Object value;

        public Descriptor(DescriptorItemProvider provider, AdapterFactory adapterFactory, List<?> choices) {
            super(adapterFactory, provider.getResourceLocator(), Strings.get(provider, provider, "SOURCE"),
                    Strings.get(provider, provider, "SOURCE"), (EStructuralFeature) null);
            this.choices = choices;
        }

        @Override
        public Collection<?> getChoiceOfValues(Object object) {
            return choices;
        }

        @Override
        public Object getPropertyValue(Object object) {
            return value;
        }

        @Override
        public boolean isPropertySet(Object object) {
            return value != null;
        }

        @Override
        public boolean canSetProperty(Object object) {
            return true;
        }

        @Override
        public void setPropertyValue(Object object, Object value) {
            this.value = value;
        }

        @Override
        public void resetPropertyValue(Object object) {
            value = null;
        }
    }
}

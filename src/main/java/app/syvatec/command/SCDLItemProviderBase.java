package app.syvatec.command;

import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.common.command.UnexecutableCommand;
import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.edit.provider.ItemPropertyDescriptor;

/**
 * Item provider of one relation between two model objects: {@code object} at one end,
 * {@code propertyValue} at the other, and {@code valueHolder} for what relates them (the relation
 * element, or the reference feature wrapped in a {@link FeatureWrapper}). Labels and properties
 * are those of the other end.
 */
public class SCDLItemProviderBase extends ItemPropertyDescriptor.PropertyValueWrapper {

    /** A reference feature that relates the two ends, as held by a relation item provider. */
    public record FeatureWrapper(SCDLItemProviderBase provider, EStructuralFeature feature) {
    }

    protected Object valueHolder;

    public SCDLItemProviderBase(AdapterFactory adapterFactory, Object object, Object propertyValue,
            Object nestedPropertySource) {
        super(adapterFactory, object, propertyValue, nestedPropertySource);
    }

    /**
     * The command that draws the relation in the given row; the relation has none here.
     */
    public Command createCommand(int index, Object anotherObject) {
        return UnexecutableCommand.INSTANCE;
    }
}

package net.dalvavo.scdl.notation.provider;

import app.syvatec.command.IdLabelCommand;
import app.syvatec.command.ScdlElementSwitch;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import net.dalvavo.scdl.SCDLElement;
import net.dalvavo.scdl.SCDLModelElement;
import net.dalvavo.scdl.SCDLPackage;
import net.dalvavo.scdl.notation.SCDLIdLabel;
import net.dalvavo.scdl.notation.SCDLLabel;

import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.emf.edit.provider.IItemPropertyDescriptor;

/**
 * This is the item provider adapter for a
 * {@link net.dalvavo.scdl.notation.SCDLIdLabel} object.
 */
public class SCDLIdLabelItemProvider extends LabelItemProvider {
    /**
     * This constructs an instance from a factory.
     */
    public SCDLIdLabelItemProvider(AdapterFactory adapterFactory) {
        super(adapterFactory);
    }

    /**
     * This returns the property descriptors for the adapted class.
     */
    @Override
    public List<IItemPropertyDescriptor> getPropertyDescriptors(Object object) {
        // No descriptors are added beyond the inherited ones.
        if (itemPropertyDescriptors == null) {
            super.getPropertyDescriptors(object);
        }
        return itemPropertyDescriptors;
    }

    /**
     * This returns the SCDLIdLabel icon.
     */
    @Override
    public Object getImage(Object object) {
        return overlayImage(object,
                getResourceLocator().getImage(
                        "full/obj16/SCDLIdLabel"));
    }

    @Override
    protected boolean shouldComposeCreationImage() {
        return true;
    }

    /**
     * This returns the label text for the adapted class.
     */
    @Override
    public String getText(Object object) {
        String label = ((SCDLIdLabel) object).getText();
        // A null or empty text shows only the type name; otherwise the text follows it after one
        // space.
        return label == null || label.length() == 0 ? getString("_UI_SCDLIdLabel_type")
                : getString("_UI_SCDLIdLabel_type") + " " + label;
    }

    /**
     * This handles model notifications by calling {@link #updateChildren} to
     * update any cached children before passing them to the superclass.
     */
    @Override
    public void notifyChanged(Notification notification) {
        // No viewer notification of its own; the superclass handles all features.
        updateChildren(notification);

        super.notifyChanged(notification);
    }

    /**
     * This adds {@link org.eclipse.emf.edit.command.CommandParameter}s
     * describing the children that can be created under this object.
     */
    @Override
    protected void collectNewChildDescriptors(Collection<Object> newChildDescriptors,
            Object object) {
        super.collectNewChildDescriptors(newChildDescriptors, object);
    }
    
    /**
     * The text property is described by the first model element of the label.
     */
    @Override
    public IItemPropertyDescriptor getPropertyDescriptor(Object object, Object propertyID) {
        EStructuralFeature textFeature = getTextFeature();
        // The text property may be asked for by feature or by feature name.
        if (textFeature == propertyID || Objects.equals(textFeature.getName(), propertyID)) {
            Iterator<?> iterator = ((SCDLLabel) object).getModelElements().iterator();
            // A label with no model elements keeps the inherited descriptor. Otherwise only the
            // first element is used.
            if (iterator.hasNext()) {
                SCDLElement modelElement = (SCDLElement) iterator.next();
                // The switch result is returned directly. An element the switch does not visit
                // does not fall back to the inherited descriptor.
                return new ScdlElementSwitch<IItemPropertyDescriptor>() {
                    @Override
                    public IItemPropertyDescriptor caseSCDLModelElement(SCDLModelElement element) {
                        // The label's text is edited as the id of its model element.
                        return SCDLIdLabelItemProvider.this.getPropertyDescriptorFor(element,
                                SCDLPackage.Literals.SCDL_MODEL_ELEMENT__ID);
                    }
                }.doSwitch(modelElement);
            }
        }
        return super.getPropertyDescriptor(object, propertyID);
    }
    
    @Override
    protected Command createEditCommand(EditingDomain domain, EObject owner) {
        // Every edit of an id label goes through IdLabelCommand.
        return new IdLabelCommand(domain, (SCDLIdLabel) owner);
    }
    
}

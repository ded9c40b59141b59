package net.dalvavo.scdl.notation.provider;

import app.syvatec.command.DiagramCopyCommand;

import java.util.Collection;
import java.util.List;

import net.dalvavo.dd.di.DIPackage;
import net.dalvavo.notation.provider.DiagramElementItemProvider;
import net.dalvavo.scdl.notation.SCDLDiagramElement;
import net.dalvavo.scdl.notation.SCDLNotationFactory;
import net.dalvavo.scdl.notation.SCDLNotationPackage;

import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.util.ResourceLocator;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.edit.command.CopyCommand;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.emf.edit.provider.ComposeableAdapterFactory;
import org.eclipse.emf.edit.provider.IItemPropertyDescriptor;
import org.eclipse.emf.edit.provider.ViewerNotification;

/**
 * This is the item provider adapter for a {@link net.dalvavo.scdl.notation.SCDLDiagramElement} object.
 */
public class SCDLDiagramElementItemProvider extends DiagramElementItemProvider {
    /**
     * This constructs an instance from a factory and a notifier.
     */
    public SCDLDiagramElementItemProvider(AdapterFactory adapterFactory) {
        super(adapterFactory);
    }

    /**
     * This returns the property descriptors for the adapted class.
     */
    @Override
    public List<IItemPropertyDescriptor> getPropertyDescriptors(Object object) {
        // Built once and cached. The inherited descriptors come first, then the model element
        // descriptor is appended.
        if (itemPropertyDescriptors == null) {
            super.getPropertyDescriptors(object);

            addFeatureDescriptor(object);
        }
        return itemPropertyDescriptors;
    }

    /**
     * This adds a property descriptor for the SCDL model element feature.
     */
    protected void addFeatureDescriptor(Object object) {
        // Needs a ComposeableAdapterFactory, otherwise the cast throws. The flags make the
        // property settable, single-line and with sorted choices, with no image, category or
        // filter flags.
        itemPropertyDescriptors.add
                (createItemPropertyDescriptor
                        (((ComposeableAdapterFactory) adapterFactory).getRootAdapterFactory(),
                                getResourceLocator(),
                                getString("_UI_SCDLDiagramElement_SCDLModelElement_feature"),
                                getString("_UI_PropertyDescriptor_description",
                                        "_UI_SCDLDiagramElement_SCDLModelElement_feature",
                                        "_UI_SCDLDiagramElement_type"),
                                DIPackage.Literals.DIAGRAM_ELEMENT__MODEL_ELEMENT,
                                true,
                                false,
                                true,
                                null,
                                null,
                                null));
    }

    /**
     * This specifies how to implement {@link #getChildren} and is used to deduce an appropriate
     * feature for an {@link org.eclipse.emf.edit.command.AddCommand},
     * {@link org.eclipse.emf.edit.command.RemoveCommand} or
     * {@link org.eclipse.emf.edit.command.MoveCommand} in {@link #createCommand}.
     */
    @Override
    public Collection<? extends EStructuralFeature> getChildrenFeatures(Object object) {
        // Cached on first call. The inherited features are kept and owned elements are added.
        if (childrenFeatures == null) {
            super.getChildrenFeatures(object);
            childrenFeatures.add(DIPackage.Literals.DIAGRAM_ELEMENT__OWNED_ELEMENT);
        }
        return childrenFeatures;
    }

    @Override
    protected EStructuralFeature getChildFeature(Object object, Object child) {
        return super.getChildFeature(object, child);
    }

    /**
     * This returns true if the image for this element is composed of other images.
     */
    protected boolean shouldComposeCreationImage() {
        return true;
    }

    /**
     * This returns the label text for the adapted class.
     */
    @Override
    public String getText(Object object) {
        // Every instance gets the same label, the type name, whatever its state.
        return getString("_UI_SCDLDiagramElement_type");
    }

    /**
     * This handles model notifications by calling {@link #updateChildren} to update any cached
     * children and by creating a viewer notification, which it passes to {@link #fireNotifyChanged}.
     */
    @Override
    public void notifyChanged(Notification notification) {
        // Cached children are updated before viewers are told to refresh.
        updateChildren(notification);

        // The owned elements fire only a content refresh with no label update, and skip the
        // superclass handling. Other features go to the superclass.
        switch (notification.getFeatureID(SCDLDiagramElement.class)) {
        case DIPackage.DIAGRAM_ELEMENT__OWNED_ELEMENT:
            fireNotifyChanged(new ViewerNotification(notification, notification.getNotifier(), true, false));
            return;
        }
        super.notifyChanged(notification);
    }

    /**
     * This adds {@link org.eclipse.emf.edit.command.CommandParameter}s describing the children that can be created
     * under this object.
     */
    @Override
    protected void collectNewChildDescriptors(Collection<Object> newChildDescriptors, Object object) {
        // Inherited child descriptors come first, then one per notation element kind under owned
        // elements.
        super.collectNewChildDescriptors(newChildDescriptors, object);

        newChildDescriptors.add
                (createChildParameter
                        (DIPackage.Literals.DIAGRAM_ELEMENT__OWNED_ELEMENT,
                                SCDLNotationFactory.eINSTANCE.createSCDLShape()));

        newChildDescriptors.add
                (createChildParameter
                        (DIPackage.Literals.DIAGRAM_ELEMENT__OWNED_ELEMENT,
                                SCDLNotationFactory.eINSTANCE.createSCDLEdge()));

        newChildDescriptors.add
                (createChildParameter
                        (DIPackage.Literals.DIAGRAM_ELEMENT__OWNED_ELEMENT,
                                SCDLNotationFactory.eINSTANCE.createSCDLLabel()));

        newChildDescriptors.add
                (createChildParameter
                        (DIPackage.Literals.DIAGRAM_ELEMENT__OWNED_ELEMENT,
                                SCDLNotationFactory.eINSTANCE.createSCDLCompartment()));

        newChildDescriptors.add
                (createChildParameter
                        (DIPackage.Literals.DIAGRAM_ELEMENT__OWNED_ELEMENT,
                                SCDLNotationFactory.eINSTANCE.createSCDLNote()));

        newChildDescriptors.add
                (createChildParameter
                        (DIPackage.Literals.DIAGRAM_ELEMENT__OWNED_ELEMENT,
                                SCDLNotationFactory.eINSTANCE.createSCDLText()));

        newChildDescriptors.add
                (createChildParameter
                        (DIPackage.Literals.DIAGRAM_ELEMENT__OWNED_ELEMENT,
                                SCDLNotationFactory.eINSTANCE.createSCDLFrame()));

        newChildDescriptors.add
                (createChildParameter
                        (DIPackage.Literals.DIAGRAM_ELEMENT__OWNED_ELEMENT,
                                SCDLNotationFactory.eINSTANCE.createSCDLImage()));

        newChildDescriptors.add
                (createChildParameter
                        (DIPackage.Literals.DIAGRAM_ELEMENT__OWNED_ELEMENT,
                                SCDLNotationFactory.eINSTANCE.createSCDLGroup()));
    }

    /**
     * Return the resource locator for this item provider's resources.
     */
    @Override
    public ResourceLocator getResourceLocator() {
        // Resolves strings through this plugin, which falls back to its delegate plugins.
        return SCDLNotationEditPlugin.INSTANCE;
    }

    @Override
    protected Command createCopyCommand(EditingDomain domain, Object owner, EObject object,
            CopyCommand.Helper helper) {
        // Copies use DiagramCopyCommand, honouring the domain's optimize-copy setting.
        return new DiagramCopyCommand(domain, owner, object, helper, domain.getOptimizeCopy());
    }
}

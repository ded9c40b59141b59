package net.dalvavo.scdl.notation.provider;

import common.GraphicalShapeItemType;

import java.util.Collection;
import java.util.List;

import net.dalvavo.dd.di.DIPackage;
import net.dalvavo.notation.provider.NotationShapeItemProvider;
import net.dalvavo.scdl.notation.SCDLGraphicalShape;
import net.dalvavo.scdl.notation.SCDLNotationFactory;
import net.dalvavo.scdl.notation.SCDLNotationPackage;

import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.util.ResourceLocator;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.edit.provider.ComposeableAdapterFactory;
import org.eclipse.emf.edit.provider.IItemPropertyDescriptor;
import org.eclipse.emf.edit.provider.ViewerNotification;

/**
 * This is the item provider adapter for a
 * {@link net.dalvavo.scdl.notation.SCDLGraphicalShape} object.
 */
public class SCDLGraphicalShapeItemProvider extends NotationShapeItemProvider implements GraphicalShapeItemType {
    /**
     * This constructs an instance from a factory.
     */
    public SCDLGraphicalShapeItemProvider(AdapterFactory adapterFactory) {
        super(adapterFactory);
    }

    /**
     * This returns the property descriptors for the adapted class.
     */
    @Override
    public List<IItemPropertyDescriptor> getPropertyDescriptors(Object object) {
        // Built once and cached; the model element descriptor comes after the inherited ones.
        if (itemPropertyDescriptors == null) {
            super.getPropertyDescriptors(object);

            addSCDLModelElementPropertyDescriptor(object);
        }
        return itemPropertyDescriptors;
    }

    /**
     * This adds a property descriptor for the SCDL Model Element feature.
     */
    protected void addSCDLModelElementPropertyDescriptor(Object object) {
        // Settable, single-line, with sorted choices resolved through the root adapter factory.
        itemPropertyDescriptors.add(createItemPropertyDescriptor(
                ((ComposeableAdapterFactory) adapterFactory)
                        .getRootAdapterFactory(), getResourceLocator(),
                getString("_UI_SCDLDiagramElement_SCDLModelElement_feature"),
                getString("_UI_PropertyDescriptor_description",
                        "_UI_SCDLDiagramElement_SCDLModelElement_feature",
                        "_UI_SCDLDiagramElement_type"),
                DIPackage.Literals.DIAGRAM_ELEMENT__MODEL_ELEMENT, true, false, true, null,
                null, null));
    }

    /**
     * This specifies how to implement {@link #getChildren} and is used to
     * deduce an appropriate feature for an
     * {@link org.eclipse.emf.edit.command.AddCommand},
     * {@link org.eclipse.emf.edit.command.RemoveCommand} or
     * {@link org.eclipse.emf.edit.command.MoveCommand} in
     * {@link #createCommand}.
     */
    @Override
    public Collection<? extends EStructuralFeature> getChildrenFeatures(
            Object object) {
        // Cached; labels come after the inherited features, so add, remove and move commands on a
        // label child use the labels feature.
        if (childrenFeatures == null) {
            super.getChildrenFeatures(object);
            childrenFeatures.add(
                    SCDLNotationPackage.Literals.SCDL_DIAGRAM_ELEMENT__LABELS);
        }
        return childrenFeatures;
    }

    @Override
    protected EStructuralFeature getChildFeature(Object object, Object child) {
        return super.getChildFeature(object, child);
    }

    @Override
    public Object getImage(Object object) {
        return super.getImage(object);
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
        // The visibility flag is appended to the type name, so the text ends in " true" or "
        // false".
        SCDLGraphicalShape scdlGraphicalShape = (SCDLGraphicalShape) object;
        return getString("_UI_SCDLGraphicalShape_type")
                + " " + scdlGraphicalShape.isVisible();
    }

    /**
     * This handles model notifications by calling {@link #updateChildren} to
     * update any cached children and by creating a viewer notification, which
     * it passes to {@link #fireNotifyChanged}.
     */
    @Override
    public void notifyChanged(Notification notification) {
        updateChildren(notification);

        // Only the labels are handled here, as a content refresh with no label update. All other
        // features go to the superclass.
        switch (notification.getFeatureID(SCDLGraphicalShape.class)) {
        case SCDLNotationPackage.SCDL_DIAGRAM_ELEMENT__LABELS:
            fireNotifyChanged(new ViewerNotification(notification, notification
                    .getNotifier(), true, false));
            return;
        }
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

        // The same nine label kinds as on an edge, all under the single labels feature.
        newChildDescriptors
                .add(createChildParameter(
                                SCDLNotationPackage.Literals.SCDL_DIAGRAM_ELEMENT__LABELS,
                                SCDLNotationFactory.eINSTANCE
                                                .createSCDLLabel()));

        newChildDescriptors
                .add(createChildParameter(
                                SCDLNotationPackage.Literals.SCDL_DIAGRAM_ELEMENT__LABELS,
                                SCDLNotationFactory.eINSTANCE
                                                .createSCDLIdLabel()));

        newChildDescriptors
                .add(createChildParameter(
                                SCDLNotationPackage.Literals.SCDL_DIAGRAM_ELEMENT__LABELS,
                                SCDLNotationFactory.eINSTANCE
                                                .createSCDLNameLabel()));

        newChildDescriptors
                .add(createChildParameter(
                                SCDLNotationPackage.Literals.SCDL_DIAGRAM_ELEMENT__LABELS,
                                SCDLNotationFactory.eINSTANCE
                                                .createSCDLTextLabel()));

        newChildDescriptors
                .add(createChildParameter(
                                SCDLNotationPackage.Literals.SCDL_DIAGRAM_ELEMENT__LABELS,
                                SCDLNotationFactory.eINSTANCE
                                                .createSCDLDescriptionLabel()));

        newChildDescriptors
                .add(createChildParameter(
                                SCDLNotationPackage.Literals.SCDL_DIAGRAM_ELEMENT__LABELS,
                                SCDLNotationFactory.eINSTANCE
                                                .createSCDLStereotypeLabel()));

        newChildDescriptors
                .add(createChildParameter(
                                SCDLNotationPackage.Literals.SCDL_DIAGRAM_ELEMENT__LABELS,
                                SCDLNotationFactory.eINSTANCE
                                                .createSCDLTypeLabel()));

        newChildDescriptors
                .add(createChildParameter(
                                SCDLNotationPackage.Literals.SCDL_DIAGRAM_ELEMENT__LABELS,
                                SCDLNotationFactory.eINSTANCE
                                                .createSCDLValueLabel()));

        newChildDescriptors
                .add(createChildParameter(
                                SCDLNotationPackage.Literals.SCDL_DIAGRAM_ELEMENT__LABELS,
                                SCDLNotationFactory.eINSTANCE
                                                .createSCDLConditionLabel()));
    }

    /**
     * Return the resource locator for this item provider's resources.
     */
    @Override
    public ResourceLocator getResourceLocator() {
        return SCDLNotationEditPlugin.INSTANCE;
    }

}

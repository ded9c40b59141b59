package net.dalvavo.scdl.notation.provider;

import common.SystemBoundaryItemType;
import app.ChildTypeConstants;
import app.syvatec.command.ShapeLayoutProvider;
import app.syvatec.command.LayoutContext;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

import net.dalvavo.scdl.notation.SCDLSystemBoundaryShape;

import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.emf.edit.provider.IItemPropertyDescriptor;

/**
 * This is the item provider adapter for a {@link net.dalvavo.scdl.notation.SCDLSystemBoundaryShape} object.
 */
public class SystemBoundaryItemProvider extends SCDLShapeItemProvider implements SystemBoundaryItemType {

    /**
     * This constructs an instance from a factory.
     */
    public SystemBoundaryItemProvider(AdapterFactory adapterFactory) {
        super(adapterFactory);
    }

    /**
     * This returns the property descriptors for the adapted class.
     */
    @Override
    public List<IItemPropertyDescriptor> getPropertyDescriptors(Object object) {
        if (itemPropertyDescriptors == null) {
            // Nothing is added beyond the parent's list, which already includes the SCDL model
            // element descriptor.
            super.getPropertyDescriptors(object);
        }
        return itemPropertyDescriptors;
    }

    /**
     * This returns the SCDLSystemBoundaryShape image.
     */
    @Override
    public Object getImage(Object object) {
        return overlayImage(object, getResourceLocator().getImage("full/obj16/SCDLSystemBoundaryShape"));
    }

    /**
     * This always returns true.
     */
    @Override
    protected boolean shouldComposeCreationImage() {
        return true;
    }

    /**
     * This returns the label text for the adapted class.
     */
    @Override
    public String getText(Object object) {
        SCDLSystemBoundaryShape scdlSystemBoundaryShape = (SCDLSystemBoundaryShape) object;
        return getString("_UI_SCDLSystemBoundaryShape_type") + " " + scdlSystemBoundaryShape.isVisible();
    }

    /**
     * This handles model notifications by calling {@link #updateChildren} to update any cached
     * children and then passing the notification on to the superclass.
     */
    @Override
    public void notifyChanged(Notification notification) {
        // The parent notifyChanged runs afterwards, so the parent's feature ID handling still
        // applies here.
        updateChildren(notification);
        super.notifyChanged(notification);
    }

    /**
     * This adds {@link org.eclipse.emf.edit.command.CommandParameter}s describing the children
     * that can be created under this object.
     */
    @Override
    protected void collectNewChildDescriptors(Collection<Object> newChildDescriptors, Object object) {
        super.collectNewChildDescriptors(newChildDescriptors, object);
    }

    @Override
    public Object getLayoutValue(Object target, LayoutContext context) {
        // The layout value here is the element the boundary is attached to, not the shape's own
        // layout as in the parent provider.
        return ShapeLayoutProvider.instance.attachedElement((SCDLSystemBoundaryShape) target, context);
    }

    /**
     * Removing a child needs no extra work for boundary shapes.
     */
    public void onRemove(EditingDomain domain, Object parent, Object child) {
    }

    public Collection<?> getAllowedChildTypes(Object object) {
        // Only the default child type is allowed. The returned set is immutable.
        return Collections.singleton(ChildTypeConstants.ChildType.DEFAULT);
    }

}

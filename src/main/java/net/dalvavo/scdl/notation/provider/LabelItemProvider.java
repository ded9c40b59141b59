/*
 * Serves as the item provider for diagram labels and covers their property sheet, tree text,
 * layout, deletion and editing commands. A label's text is its own feature, but how that text
 * appears as a property is taken from the first model element the label represents. Layout places
 * the label through ShapeLocations and sizes it by measuring its layout value. The deletion and
 * linking collectors exchange the label for the diagram element it is linked to, so those
 * operations act on the shape or edge and not on the label alone.
 */
package net.dalvavo.scdl.notation.provider;

import common.LabelItemType;
import common.ShapeLabelItemType;
import common.EmptyLists;
import common.FeatureRoles;
import app.syvatec.command.LabelTextCommand;
import app.syvatec.command.LayoutContext;
import common.PropertyKeys;
import support.ReferenceCommands;
import app.syvatec.command.ScdlElementSwitch;

import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.regex.Pattern;

import net.dalvavo.dd.dc.Bounds;
import net.dalvavo.dd.dc.DCFactory;
import net.dalvavo.dd.dc.Dimension;
import net.dalvavo.dd.dc.Point;
import net.dalvavo.dd.di.DiagramElement;
import net.dalvavo.notation.Shape;
import net.dalvavo.notation.provider.ShapeLocations;
import net.dalvavo.scdl.Comment;
import net.dalvavo.scdl.SCDLElement;
import net.dalvavo.scdl.SCDLModelElement;
import net.dalvavo.scdl.notation.SCDLEdge;
import net.dalvavo.scdl.notation.SCDLLabel;
import net.dalvavo.scdl.notation.SCDLNotationPackage;
import net.dalvavo.scdl.notation.SCDLShape;

import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.common.command.CompoundCommand;
import org.eclipse.emf.common.command.UnexecutableCommand;
import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.emf.edit.provider.ComposeableAdapterFactory;
import org.eclipse.emf.edit.provider.IItemPropertyDescriptor;
import org.eclipse.emf.edit.provider.ItemPropertyDescriptor;
import org.eclipse.emf.edit.provider.ViewerNotification;

public class LabelItemProvider extends SCDLShapeItemProvider implements LabelItemType, ShapeLabelItemType {
    /**
     * This constructs an instance from a factory.
     */
    public LabelItemProvider(AdapterFactory adapterFactory) {
        super(adapterFactory);
    }

    /**
     * This returns the property descriptors for the adapted class.
     */
    @Override
    public List<IItemPropertyDescriptor> getPropertyDescriptors(Object object) {
        // Descriptors are cached in the inherited field: the first call fills it with super's
        // descriptors plus the text descriptor, and every later call returns that list, whatever
        // object is passed.
        if (itemPropertyDescriptors == null) {
            super.getPropertyDescriptors(object);

            addTextPropertyDescriptor(object);
        }
        return itemPropertyDescriptors;
    }

    /**
     * This adds a property descriptor for the Text feature.
     */
    protected void addTextPropertyDescriptor(Object object) {
        // The arguments mark the text as settable, single-line and unsorted, with the generic
        // value image, no category and no filter flags. The cast requires the factory to be
        // composeable, so that descriptors use the root factory.
        itemPropertyDescriptors.add
            (createItemPropertyDescriptor
                (((ComposeableAdapterFactory)adapterFactory).getRootAdapterFactory(),
                 getResourceLocator(),
                 getString("_UI_SCDLLabel_text_feature"),
                 getString("_UI_PropertyDescriptor_description", "_UI_SCDLLabel_text_feature", "_UI_SCDLLabel_type"),
                 SCDLNotationPackage.Literals.SCDL_LABEL__TEXT,
                 true,
                 false,
                 false,
                 ItemPropertyDescriptor.GENERIC_VALUE_IMAGE,
                 null,
                 null));
    }

    /**
     * This returns the SCDLLabel image.
     */
    @Override
    public Object getImage(Object object) {
        return overlayImage(object, getResourceLocator().getImage("full/obj16/SCDLLabel"));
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
        String text = ((SCDLLabel) object).getText();
        return text == null || text.length() == 0
                ? getString("_UI_SCDLLabel_type")
                : getString("_UI_SCDLLabel_type") + " " + text;
    }

    /**
     * This handles model notifications by calling {@link #updateChildren} to update any cached
     * children and by creating a viewer notification, which it passes to {@link #fireNotifyChanged}.
     */
    @Override
    public void notifyChanged(Notification notification) {
        updateChildren(notification);

        // Changes to the text only update labels, with no content refresh, and are not passed
        // to super. Every other feature goes to super.
        switch (notification.getFeatureID(SCDLLabel.class)) {
            case SCDLNotationPackage.SCDL_LABEL__TEXT:
                fireNotifyChanged(new ViewerNotification(notification, notification.getNotifier(), false, true));
                return;
            default:
                super.notifyChanged(notification);
                break;
        }
    }

    /**
     * This adds {@link org.eclipse.emf.edit.command.CommandParameter}s describing the children
     * that can be created under this object.
     */
    @Override
    protected void collectNewChildDescriptors(Collection<Object> newChildDescriptors, Object object) {
        super.collectNewChildDescriptors(newChildDescriptors, object);
    }

    public Collection<?> getChildCollection(Object object) {
        // Labels never show children in trees, whatever the model holds.
        return EmptyLists.EMPTY;
    }

    @Override
    public Object getProperty(Object element, Object propertyId) {
        // TEXT returns the raw stored text, not the display string from getText. A label without
        // a text descriptor is not MULTI_LINE.
        if (propertyId instanceof PropertyKeys.Key) {
            switch (((PropertyKeys.Key) propertyId)) {
                case TEXT:
                    return ((SCDLLabel) element).getText();
                case MULTI_LINE:
                    // getPropertyDescriptor may answer from the label's first model element, so a
                    // subclass that yields null there makes this false.
                    IItemPropertyDescriptor descriptor = getPropertyDescriptor(element, getTextFeature());
                    return descriptor != null && descriptor.isMultiLine(element);
                default:
                    break;
            }
        }
        return super.getProperty(element, propertyId);
    }

    protected EStructuralFeature getTextFeature() {
        return SCDLNotationPackage.Literals.SCDL_LABEL__TEXT;
    }

    @Override
    public IItemPropertyDescriptor getPropertyDescriptor(Object object, Object propertyID) {
        EStructuralFeature feature = getTextFeature();
        // Matches the text feature given either as the feature object or by its name. Only the
        // first model element is checked, because the loop returns on its first pass. Model
        // elements and comments both use getPropertyDescriptorFor with a null second argument, and
        // a label with no model elements falls through to super.
        if (feature == propertyID || Objects.equals(feature.getName(), propertyID)) {
            SCDLLabel label = (SCDLLabel) object;
            for (SCDLElement element : label.getModelElements()) {
                return new ScdlElementSwitch<IItemPropertyDescriptor>() {
                    @Override
                    public IItemPropertyDescriptor caseSCDLModelElement(SCDLModelElement object) {
                        return getPropertyDescriptorFor(object, null);
                    }

                    @Override
                    public IItemPropertyDescriptor caseComment(Comment object) {
                        return getPropertyDescriptorFor(object, null);
                    }
                }.doSwitch(element);
            }
        }

        return super.getPropertyDescriptor(object, propertyID);
    }

    @Override
    public Point getLocation(Object object, LayoutContext layout) {
        Shape shape = (Shape) object;
        // The cast means every object given here must be a Shape.
        return ShapeLocations.locate(shape, layout);
    }

    @Override
    public Dimension getSize(Object object, LayoutContext layout) {
        // The size is not read from the model; the layout measures the value from getLayoutValue
        // for this object.
        return layout.measure(getLayoutValue(object, layout), object);
    }

    @Override
    protected boolean removeDescendants(EditingDomain domain, Object object, Set<Object> result) {
        boolean changed = result.remove((SCDLLabel) object);
        // super is evaluated first, so its removal always runs; the result is true if either step
        // changed the set.
        return super.removeDescendants(domain, object, result) || changed;
    }

    protected boolean replaceLabelWithShape(EditingDomain domain, Object object, Set<Object> result) {
    	// Swaps the label for its linked shape in the set and returns true only when the linked
    	// element is an SCDLShape; any other object leaves the set as it is.
    	if (object instanceof SCDLLabel) {
    		DiagramElement di = ((SCDLLabel)object).getLinkedElement();
    		if (di instanceof SCDLShape) {
    			result.remove(object);
    	 		result.add(di);
    			return true;
    		}
    	}
    	return false;
    }
    
    @Override
    public void collectRelated(EditingDomain domain, Object object, Collection<Object> result) {
    	SCDLLabel label = (SCDLLabel) object;
    	DiagramElement di = label.getLinkedElement();
    	// The linked element is added only when it has the same owner as the label; Objects.equals
    	// also counts two null owners as the same.
    	if (Objects.equals(di.getOwningElement(), label.getOwningElement())) {
    		result.add(di);
    	}
    	super.collectRelated(domain, object, result);
    }

    protected Command createBoundsCommand(EditingDomain domain, Object owner, EObject child, Object feature) {
        DiagramElement target = ((SCDLLabel) child).getLinkedElement();
        // Only a Bounds value for a label linked to an edge is split into a location command and a
        // size command; bounds (10, 20, 30, 40) give point (10, 20) and dimension (30, 40). Any
        // other case gives a command that cannot be executed.
        if (feature instanceof Bounds && target instanceof SCDLEdge) {
            Bounds bounds = (Bounds) feature;
            CompoundCommand command = new CompoundCommand();
            command.append(createSetLocationCommand(domain, owner, child, null,
                            DCFactory.eINSTANCE.createPoint(bounds.getX(), bounds.getY())));
            command.append(createSetSizeCommand(domain, owner, child, null,
                            DCFactory.eINSTANCE.createDimension(bounds.getWidth(),
                                            bounds.getHeight())));
            return command;
        }
        return UnexecutableCommand.INSTANCE;
    }

    @Override
    protected boolean collectElementsToDelete(EditingDomain domain, Object object, Set<Object> result) {
        SCDLLabel label = (SCDLLabel) object;
        boolean changed = false;
        if (result.contains(label)) {
            // The label leaves the set and a linked Shape takes its place, so the shape the label
            // belongs to is collected for deletion instead.
            changed |= result.remove(label);
        }
        DiagramElement di = label.getLinkedElement();
        if (!result.contains(di) && di instanceof Shape) {
            changed |= result.add(di);
        }
        // The super call runs regardless of earlier changes, and a change from any of the three
        // steps makes the result true.
        return super.collectElementsToDelete(domain, object, result) || changed;
    }

    @Override
    protected boolean collectLinkedEdges(EditingDomain domain, Object object, Set<Object> result) {
        SCDLLabel label = (SCDLLabel) object;
        boolean changed = false;
        DiagramElement di = label.getLinkedElement();
        // A label on a shape pulls that shape into the set, while a label on an edge removes
        // itself from the set.
        if (di instanceof SCDLShape) {
            changed |= result.add(di);
        } else if (di instanceof SCDLEdge) {
            changed |= result.remove(label);
        }
        return super.collectLinkedEdges(domain, object, result) || changed;
    }

    @Override
    protected Command createRemoveCommand(EditingDomain domain, EObject referrer) {
        // The element is cast to SCDLLabel, so only labels can be passed here.
        return new LabelTextCommand(domain, (SCDLLabel) referrer);
    }

    @Override
    public boolean matchesText(Object object, Pattern pattern) {
        // Labels never match a text search in this provider.
        return false;
    }

    protected Command createDisplaceCommand(EditingDomain domain, Object owner, EObject child, Object newValue) {
        // Both commands act on the child's linked element through ReferenceCommands; a displace
        // uses the TARGET role and a resize uses the SOURCE role, with newValue passed on
        // unchanged.
        return ReferenceCommands.create(
                        domain, owner, ((DiagramElement) child).getLinkedElement(),
                        FeatureRoles.Role.TARGET, newValue);
    }

    protected Command createResizeCommand(EditingDomain domain, Object owner, EObject child, Object newValue) {
        return ReferenceCommands.create(
                        domain, owner, ((DiagramElement) child).getLinkedElement(),
                        FeatureRoles.Role.SOURCE, newValue);
    }

}

package net.dalvavo.scdl.notation.provider;

import common.WeightLabelItemType;
import app.syvatec.command.WeightLabelCommand;
import support.SCDLDiagramUtil;
import app.syvatec.command.ScdlElementSwitch;

import java.util.Collection;
import java.util.List;
import java.util.Objects;

import net.dalvavo.scdl.Element;
import net.dalvavo.scdl.Requirement;
import net.dalvavo.scdl.SCDLElement;
import net.dalvavo.scdl.SafetyArchitecture;
import net.dalvavo.scdl.Weight;
import net.dalvavo.scdl.notation.SCDLLabel;
import net.dalvavo.scdl.notation.SCDLWeightLabel;

import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.emf.edit.provider.IItemPropertyDescriptor;

/**
 * This is the item provider adapter for a {@link net.dalvavo.scdl.notation.SCDLWeightLabel} object. <!--
 * begin-user-doc --> <!-- end-user-doc -->
 */
public class SCDLWeightLabelItemProvider extends LabelItemProvider implements WeightLabelItemType {
	/**
	 * This constructs an instance from a factory. <!-- begin-user-doc --> <!--
	 * end-user-doc -->
	 */
	public SCDLWeightLabelItemProvider(AdapterFactory adapterFactory) {
		super(adapterFactory);
	}

	/**
	 * This returns the property descriptors for the adapted class. <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 */
	@Override
	public List<IItemPropertyDescriptor> getPropertyDescriptors(Object object) {
		// The superclass fills itemPropertyDescriptors, so the list is built once and reused on
		// later calls.
		if (itemPropertyDescriptors == null) {
			super.getPropertyDescriptors(object);
		}
		return itemPropertyDescriptors;
	}

	/**
	 * This returns the SCDLWeightLabel image. <!-- begin-user-doc --> <!--
	 * end-user-doc -->
	 */
	@Override
	public Object getImage(Object object) {
		return overlayImage(object, getResourceLocator().getImage("full/obj16/SCDLWeightLabel"));
	}

	@Override
	protected boolean shouldComposeCreationImage() {
		return true;
	}

	/**
	 * This returns the label text for the adapted class. <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 */
	@Override
	public String getText(Object object) {
		String label = ((SCDLWeightLabel) object).getText();
		// A null or empty text shows the type name alone, with no trailing space.
		return label == null || label.length() == 0 ? getString("_UI_SCDLWeightLabel_type")
				: getString("_UI_SCDLWeightLabel_type") + " " + label;
	}

	/**
	 * This handles model notifications by calling {@link #updateChildren} to update any
	 * cached children before passing the notification on to the superclass. <!-- begin-user-doc --> <!-- end-user-doc -->
	 */
	@Override
	public void notifyChanged(Notification notification) {
		updateChildren(notification);
		super.notifyChanged(notification);
	}

	/**
	 * This adds {@link org.eclipse.emf.edit.command.CommandParameter}s describing the children that
	 * can be created under this object. <!-- begin-user-doc --> <!-- end-user-doc -->
	 */
	@Override
	protected void collectNewChildDescriptors(Collection<Object> newChildDescriptors, Object object) {
		super.collectNewChildDescriptors(newChildDescriptors, object);
	}

	/**
	 * For the text property, returns a descriptor for the weight of the first labeled element
	 * within its safety architecture.
	 */
	@Override
	public IItemPropertyDescriptor getPropertyDescriptor(Object object, Object propertyId) {
		EStructuralFeature textFeature = getTextFeature();
		// The property may be identified either by the feature itself or by its name.
		if (textFeature == propertyId || Objects.equals(textFeature.getName(), propertyId)) {
			SCDLLabel label = (SCDLLabel) object;
			SafetyArchitecture safetyArchitecture = SCDLDiagramUtil.getSafetyArchitecture(label);
			// Without a safety architecture the text property gets no descriptor at all; it does
			// not fall back to the superclass.
			if (safetyArchitecture == null) {
				return null;
			}
			// Only the first labeled element is examined, because the loop body returns on its
			// first pass. Whatever the switch yields for it is returned, even null. A label with
			// no elements skips the loop and gets the superclass descriptor.
			for (SCDLElement element : label.getModelElements()) {
				return new ScdlElementSwitch<IItemPropertyDescriptor>() {

					@Override
					public IItemPropertyDescriptor caseElement(Element element) {
						// A weight is looked up per safety architecture. When this element has
						// none there, the result is null, not the default text descriptor.
						Weight weight = element.getWeight(safetyArchitecture);
						if (weight != null) {
							return getPropertyDescriptorFor(weight, null);
						}
						return null;
					}

					@Override
					public IItemPropertyDescriptor caseRequirement(Requirement requirement) {
						Weight weight = requirement.getWeight(safetyArchitecture);
						if (weight != null) {
							return getPropertyDescriptorFor(weight, null);
						}
						return null;
					}

				}.doSwitch(element);

			}
		}
		return super.getPropertyDescriptor(object, propertyId);
	}

	@Override
	protected Command createRemoveCommand(EditingDomain domain, EObject owner) {
		// Removing a weight label goes through WeightLabelCommand instead of the inherited remove
		// command.
		return new WeightLabelCommand(domain, (SCDLWeightLabel) owner);
	}
}

/*
 * Adapts keyword labels for the editor on top of the general label provider and changes three
 * things. The tree text shows the keyword label type name followed by the stored text. The text
 * property has no descriptor when the label's first model element is an Element, Requirement or
 * RequirementGroup. Removal is done by a StereotypeLabelCommand. The editable value comes from the
 * names of the linked model elements, not from the label text.
 */
package net.dalvavo.scdl.notation.provider;

import common.KeywordLabelItemType;
import app.syvatec.command.ScdlElementSwitch;
import app.syvatec.command.StereotypeLabelCommand;

import java.util.Collection;
import java.util.List;
import java.util.Objects;

import net.dalvavo.scdl.Element;
import net.dalvavo.scdl.ElementNames;
import net.dalvavo.scdl.Requirement;
import net.dalvavo.scdl.RequirementGroup;
import net.dalvavo.scdl.SCDLElement;
import net.dalvavo.scdl.notation.SCDLDiagramElement;
import net.dalvavo.scdl.notation.SCDLKeywordLabel;
import net.dalvavo.scdl.notation.SCDLLabel;

import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.emf.edit.provider.IItemPropertyDescriptor;

public class KeywordLabelItemProvider extends LabelItemProvider implements KeywordLabelItemType {
    /**
     * This constructs an instance from a factory.
     */
    public KeywordLabelItemProvider(AdapterFactory adapterFactory) {
        super(adapterFactory);
    }

    /**
     * This returns the property descriptors for the adapted class.
     */
    @Override
    public List<IItemPropertyDescriptor> getPropertyDescriptors(Object object) {
        // The super call is LabelItemProvider's, which fills the shared cache and adds the text
        // descriptor, so keyword labels list the same descriptors; the cache is built on the first
        // call and reused for every later object.
        if (itemPropertyDescriptors == null) {
            super.getPropertyDescriptors(object);

        }
        return itemPropertyDescriptors;
    }

    /**
     * This returns the SCDLKeywordLabel image.
     */
    @Override
    public Object getImage(Object object) {
        return overlayImage(object, getResourceLocator().getImage("full/obj16/SCDLKeywordLabel"));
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
        String text = ((SCDLKeywordLabel) object).getText();
        // Null and empty text both give the bare type name; text "abc" gives the type name, a
        // space and "abc".
        return text == null || text.length() == 0
                ? getString("_UI_SCDLKeywordLabel_type")
                : getString("_UI_SCDLKeywordLabel_type") + " " + text;
    }

    /**
     * This handles model notifications by calling {@link #updateChildren} to update any cached
     * children before passing the notification on.
     */
    @Override
    public void notifyChanged(Notification notification) {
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
    public IItemPropertyDescriptor getPropertyDescriptor(Object object, Object propertyID) {
        EStructuralFeature feature = getTextFeature();
        // The text feature may be asked for as the feature object or by its name. Only the first
        // model element is consulted, because the loop returns on its first pass; a null result
        // here makes LabelItemProvider report MULTI_LINE as false. A label with no model elements
        // falls through to super.
        if (feature == propertyID || Objects.equals(feature.getName(), propertyID)) {
            SCDLLabel label = (SCDLLabel) object;
            for (SCDLElement element : label.getModelElements()) {
                return new ScdlElementSwitch<IItemPropertyDescriptor>() {
                    @Override
                    public IItemPropertyDescriptor caseElement(Element object) {
                        return null;
                    }

                    public IItemPropertyDescriptor caseRequirement(Requirement object) {
                        return null;
                    }

                    @Override
                    public IItemPropertyDescriptor caseRequirementGroup(RequirementGroup object) {
                        return null;
                    }
                }.doSwitch(element);
            }
        }
        return super.getPropertyDescriptor(object, propertyID);
    }

    public Object getEditableValue(Object object) {
        String name;
        SCDLDiagramElement diagramElement = (SCDLDiagramElement) object;
        // Returns the first non-null name from ElementNames across the model elements in list
        // order, or null when there are none or every name is null.
        for (SCDLElement scdlElement : diagramElement.getModelElements()) {
            name = ElementNames.getName(scdlElement);
            if (name != null) {
                return name;
            }
        }
        return null;
    }

    @Override
    protected Command createRemoveCommand(EditingDomain domain, EObject element) {
        // Used instead of the LabelTextCommand that LabelItemProvider builds for removal.
        return new StereotypeLabelCommand(domain, (SCDLKeywordLabel) element);
    }

}

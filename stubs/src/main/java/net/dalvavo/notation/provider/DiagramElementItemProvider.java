// Stand-in for the editor framework: the item provider of a diagram element. It routes EMF's add,
// copy and property-choice requests through the framework's hooks and offers the editor's plain
// operations (delete set, copy set, relations, update, element provider).
package net.dalvavo.notation.provider;

import common.ItemType;
import common.TreeItemType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.dalvavo.dd.di.DiagramElement;
import net.dalvavo.dd.di.Edge;

import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.common.command.CompoundCommand;
import org.eclipse.emf.common.command.IdentityCommand;
import org.eclipse.emf.common.command.UnexecutableCommand;
import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.Notifier;
import org.eclipse.emf.common.util.ResourceLocator;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.edit.command.AddCommand;
import org.eclipse.emf.edit.command.CommandParameter;
import org.eclipse.emf.edit.command.CopyCommand;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.emf.edit.provider.IEditingDomainItemProvider;
import org.eclipse.emf.edit.provider.IItemLabelProvider;
import org.eclipse.emf.edit.provider.IItemPropertyDescriptor;
import org.eclipse.emf.edit.provider.IItemPropertySource;
import org.eclipse.emf.edit.provider.IStructuredItemContentProvider;
import org.eclipse.emf.edit.provider.ITreeItemContentProvider;
import org.eclipse.emf.edit.provider.ItemPropertyDescriptor;
import org.eclipse.emf.edit.provider.ItemPropertyDescriptorDecorator;
import org.eclipse.emf.edit.provider.ItemProviderAdapter;
import org.eclipse.emf.edit.provider.ViewerNotification;

/**
 * Item provider of a diagram element, the base of the editor's item providers.
 */
public class DiagramElementItemProvider extends ItemProviderAdapter implements IEditingDomainItemProvider,
        IStructuredItemContentProvider, ITreeItemContentProvider, IItemLabelProvider, IItemPropertySource, ItemType, TreeItemType {

    public DiagramElementItemProvider(AdapterFactory adapterFactory) {
        super(adapterFactory);
    }

    /** The icon "full/obj16/&lt;class name&gt;" of the resource locator. */
    @Override
    public Object getImage(Object object) {
        return overlayImage(object, getResourceLocator().getImage("full/obj16/" + ((EObject) object).eClass().getName()));
    }

    @Override
    public ResourceLocator getResourceLocator() {
        return NotationEditPlugin.INSTANCE;
    }

    @Override
    public void notifyChanged(Notification notification) {
        fireNotifyChanged(new ViewerNotification(notification));
    }

    /**
     * A descriptor of a model object's feature, shown for this item and editing the model object. A
     * null feature stands for the object's text: its name, or else its body (a comment's text).
     */
    protected IItemPropertyDescriptor getPropertyDescriptorFor(EObject object, EStructuralFeature feature) {
        EStructuralFeature shown = feature != null ? feature : object.eClass().getEStructuralFeature("name");
        shown = shown != null ? shown : object.eClass().getEStructuralFeature("body");
        if (shown == null) {
            return null;
        }
        return new ItemPropertyDescriptorDecorator(object, createItemPropertyDescriptor(getRootAdapterFactory(),
                getResourceLocator(), shown.getName(), shown.getName(), shown, true, false, false,
                ItemPropertyDescriptor.GENERIC_VALUE_IMAGE, null, null));
    }

    /** A property of the element by its feature; null for anything else. */
    public Object getProperty(Object object, Object propertyId) {
        EObject eObject = (EObject) object;
        return propertyId instanceof EStructuralFeature feature && eObject.eClass().getEAllStructuralFeatures().contains(feature)
                ? eObject.eGet(feature) : null;
    }

    /** Adds each value through the hooks below; a value that fails canAddValue or isValidValue adds nothing. */
    @Override
    protected Command createAddCommand(EditingDomain domain, EObject owner, EStructuralFeature feature, Collection<?> collection,
            int index) {
        CompoundCommand command = new CompoundCommand();
        for (Object value : collection) {
            if (!canAddValue(domain, owner, feature, value, collection) || !isValidValue(domain, owner, feature, value, collection)) {
                return UnexecutableCommand.INSTANCE;
            }
            command.append(createAddCommandWithElement(domain, owner, owner, feature, value, index));
            index = index == CommandParameter.NO_INDEX ? index : index + 1;
        }
        return command.unwrap();
    }

    protected boolean canAddValue(EditingDomain domain, EObject owner, EStructuralFeature feature, Object value, Collection<?> collection) {
        return isWithinUpperBound(owner, feature, value, feature.getUpperBound());
    }

    protected boolean isValidValue(EditingDomain domain, EObject owner, EStructuralFeature feature, Object value, Collection<?> collection) {
        return isValidValue(owner, value, feature);
    }

    /** Descriptors offer as choices only the values that isValidFeatureValue accepts. */
    @Override
    protected ItemPropertyDescriptor createItemPropertyDescriptor(AdapterFactory adapterFactory, ResourceLocator resourceLocator,
            String displayName, String description, EStructuralFeature feature, boolean isSettable, boolean multiLine,
            boolean sortChoices, Object staticImage, String category, String[] filterFlags) {
        return new ItemPropertyDescriptor(adapterFactory, resourceLocator, displayName, description, feature, isSettable, multiLine,
                sortChoices, staticImage, category, filterFlags) {
            @Override
            public Collection<?> getChoiceOfValues(Object object) {
                Collection<?> choices = super.getChoiceOfValues(object);
                return choices == null ? null
                        : choices.stream().filter(value -> value == null || isValidFeatureValue((EObject) object, feature, value)).toList();
            }
        };
    }

    /** Whether the value may be chosen for the object's feature. */
    protected boolean isValidFeatureValue(EObject object, EStructuralFeature feature, Object value) {
        return feature.getEType().isInstance(value);
    }

    /** Whether adding the value keeps the many-valued feature within the bound (-1: unbounded). */
    protected boolean isWithinUpperBound(EObject owner, EStructuralFeature feature, Object value, int bound) {
        if (bound < 0 || !feature.isMany()) {
            return true;
        }
        List<?> values = (List<?>) owner.eGet(feature);
        return values.contains(value) || values.size() < bound;
    }

    /** The command adding one value; owner is where the add was asked, root the object whose list grows. */
    protected Command createAddCommandWithElement(EditingDomain domain, Object owner, EObject root, EStructuralFeature feature,
            Object child, int index) {
        return createAddCommand(domain, owner, root, feature, child, index);
    }

    protected Command createAddCommand(EditingDomain domain, Object destinationOwner, EObject listOwner, EStructuralFeature feature,
            Object value, int index) {
        return new AddCommand(domain, listOwner, feature, value, index);
    }

    @Override
    protected Command createCopyCommand(EditingDomain domain, EObject owner, CopyCommand.Helper helper) {
        return createCopyCommand(domain, owner.eContainer(), owner, helper);
    }

    /** The command copying the object; owner is the object holding it. */
    protected Command createCopyCommand(EditingDomain domain, Object owner, EObject object, CopyCommand.Helper helper) {
        return super.createCopyCommand(domain, object, helper);
    }

    /** The objects that a copy of the element takes along besides the element itself. */
    public Collection<Object> getCopyObjects(EditingDomain domain, EObject object) {
        return collectCopyElements(domain, object);
    }

    protected Collection<Object> collectCopyElements(EditingDomain domain, EObject owner) {
        return collectChildObjects(domain, owner);
    }

    protected Collection<Object> collectChildObjects(EditingDomain domain, EObject root) {
        return new ArrayList<>();
    }

    /** Adds the element unless it is null or already there. */
    protected <T> void addElement(Collection<T> collection, T element) {
        if (element != null && !collection.contains(element)) {
            collection.add(element);
        }
    }

    /**
     * The relations of the model elements the diagram element shows, one per reference: for each
     * value of their references (opposite false) and for each object referring to them (opposite
     * true; given on the element's own reference back to that object, if it has one),
     * createRelationCommand may give a relation (e.g. an item provider that draws it).
     */
    public List<Object> getRelations(Object object) {
        EObject root = (EObject) object;
        List<Object> relations = new ArrayList<>();
        for (EObject element : ((DiagramElement) root).getModelElements()) {
            for (EReference reference : element.eClass().getEAllReferences()) {
                Object value = element.eGet(reference);
                for (Object target : reference.isMany() ? (List<?>) value : Collections.singletonList(value)) {
                    if (!reference.isContainment() && !reference.isContainer() && target instanceof EObject other) {
                        addElement(relations, createRelationCommand(root, element, other,
                                ((InternalEObject) element).eSetting(reference), false));
                    }
                }
            }
            for (EStructuralFeature.Setting setting : EcoreUtil.UsageCrossReferencer.find(element, List.of(scopeOf(element)))) {
                addElement(relations, createRelationCommand(root, element, setting.getEObject(),
                        referenceBack(element, setting), true));
            }
        }
        return relations;
    }

    /** The element's own reference that holds the referring object, else the referring setting. */
    private static EStructuralFeature.Setting referenceBack(EObject element, EStructuralFeature.Setting setting) {
        for (EReference reference : element.eClass().getEAllReferences()) {
            Object value = element.eGet(reference);
            if (!reference.isContainment() && !reference.isContainer() && (reference.isMany()
                    ? ((List<?>) value).contains(setting.getEObject()) : value == setting.getEObject())) {
                return ((InternalEObject) element).eSetting(reference);
            }
        }
        return setting;
    }

    protected Object createRelationCommand(EObject root, EObject source, EObject target, EStructuralFeature.Setting setting,
            boolean opposite) {
        return null;
    }

    private static Notifier scopeOf(EObject object) {
        Resource resource = object.eResource();
        if (resource == null) {
            return EcoreUtil.getRootContainer(object);
        }
        return resource.getResourceSet() != null ? resource.getResourceSet() : resource;
    }

    /**
     * The objects that deleting the selection takes: the selection, with what the provider of each
     * selected object adds to it or takes out of it.
     */
    public Set<Object> collectDeleteSet(EditingDomain domain, Collection<?> selection) {
        Set<Object> result = new LinkedHashSet<>(selection);
        for (Object object : selection) {
            if (getRootAdapterFactory().adapt(object, IEditingDomainItemProvider.class) instanceof DiagramElementItemProvider provider) {
                provider.collectElementsToDelete(domain, object, result);
                provider.replaceLabelWithShape(domain, object, result);
                provider.collectRelated(domain, object, result);
                provider.collectLinkedEdges(domain, object, result);
                provider.collectSiblings(domain, object, result);
                provider.collectDependents(domain, object, result);
                provider.collectAttachedElements(domain, object, result);
                provider.collectModelElements(domain, object, result);
                provider.removeDescendants(domain, object, result);
            }
        }
        return result;
    }

    protected boolean collectElementsToDelete(EditingDomain domain, Object object, Set<Object> result) {
        return false;
    }

    protected boolean replaceLabelWithShape(EditingDomain domain, Object object, Set<Object> result) {
        return false;
    }

    public void collectRelated(EditingDomain domain, Object object, Collection<Object> collected) {
    }

    /** Adds the edges of the element's diagram that start or end at the element. */
    protected boolean collectLinkedEdges(EditingDomain domain, Object object, Set<Object> linkedEdges) {
        boolean changed = false;
        for (Iterator<EObject> contents = EcoreUtil.getRootContainer((EObject) object).eAllContents(); contents.hasNext();) {
            if (contents.next() instanceof Edge edge && (edge.getSource() == object || edge.getTarget() == object)) {
                changed |= linkedEdges.add(edge);
            }
        }
        return changed;
    }

    protected boolean collectSiblings(EditingDomain domain, Object object, Set<Object> objects) {
        return false;
    }

    protected boolean collectDependents(EditingDomain domain, Object object, Set<Object> objects) {
        return false;
    }

    protected boolean collectAttachedElements(EditingDomain domain, Object object, Set<Object> objects) {
        return false;
    }

    public void collectModelElements(EditingDomain domain, Object object, Collection<Object> objects) {
    }

    /** Takes out the objects that the element contains: deleting it deletes them. */
    protected boolean removeDescendants(EditingDomain domain, Object object, Set<Object> elements) {
        return elements.removeIf(element -> element != object && element instanceof EObject descendant
                && EcoreUtil.isAncestor((EObject) object, descendant));
    }

    /** The command that brings the element up to date with the model it shows. */
    public Command createUpdateCommand(EditingDomain domain, Object object) {
        return createEditCommand(domain, (EObject) object);
    }

    protected Command createEditCommand(EditingDomain domain, EObject owner) {
        return createRemoveCommand(domain, owner);
    }

    /** The command run on an element when what it refers to goes away; a plain element has nothing to update. */
    protected Command createRemoveCommand(EditingDomain domain, EObject child) {
        return IdentityCommand.INSTANCE;
    }

    /** The element provider serving the element (e.g. its styles); null for none of its own. */
    public Object findElementProvider(Object object) {
        return getElementProvider(object);
    }

    protected Object getElementProvider(Object object) {
        return getDiagramElementProperty(object);
    }

    protected Object getDiagramElementProperty(Object object) {
        return null;
    }
}

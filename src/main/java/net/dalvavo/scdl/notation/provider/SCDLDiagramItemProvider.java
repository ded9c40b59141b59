/*
 * Adapts SCDL diagrams for EMF editing: it supplies the property sheet, tree children, label and
 * icon, forwards change notifications to viewers, and builds the commands that edit a diagram.
 * Set, replace and remove commands keep the model element and reference style features consistent
 * as subset and superset. Setting the owner or architecture of a diagram also updates its
 * SafetyArchitecture root. Dropping shapes is checked, falls back to a containment command, adds
 * the dropped diagram elements first, and then re-runs package assignment for any element whose id
 * clashes with a same-kind sibling.
 */
package net.dalvavo.scdl.notation.provider;

import common.DiagramItemType;
import app.syvatec.command.InitializeScdlDiagramElementCommand;
import app.syvatec.command.RequirementZOrderer;
import app.syvatec.command.SourceShapeItemProvider;
import app.syvatec.command.ScdlResourceCommand;
import support.SCDLDiagramUtil;
import support.StreamUtil;
import support.ObjectCollections;
import support.BoundsCalculator;
import app.syvatec.command.SCDLUtil;
import support.ZOrderStrategy;
import support.FragmentUtil;
import support.ContainmentCommands;
import support.ReferenceCommands;

import com.google.common.collect.Iterables;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.stream.Collectors;

import net.dalvavo.dd.dc.Bounds;
import net.dalvavo.dd.di.DIPackage;
import net.dalvavo.dd.di.Diagram;
import net.dalvavo.dd.di.DiagramElement;
import net.dalvavo.emf.common.ecore.EObjectUtil;
import net.dalvavo.emf.edit.ClippedFragment;
import net.dalvavo.notation.NotationFactory;
import net.dalvavo.notation.NotationPackage;
import net.dalvavo.notation.provider.DiagramItemProvider;
import net.dalvavo.scdl.Element;
import net.dalvavo.scdl.Requirement;
import net.dalvavo.scdl.Interaction;
import net.dalvavo.scdl.SCDLElement;
import net.dalvavo.scdl.SCDLModelElement;
import net.dalvavo.scdl.SCDLPackage;
import net.dalvavo.scdl.SafetyArchitecture;
import net.dalvavo.scdl.SystemBoundaryInteraction;
import net.dalvavo.scdl.notation.SCDLDiagram;
import net.dalvavo.scdl.notation.SCDLDiagramElement;
import net.dalvavo.scdl.notation.SCDLNotationFactory;
import net.dalvavo.scdl.notation.SCDLNotationPackage;
import net.dalvavo.scdl.notation.SCDLShape;
import net.dalvavo.scdl.notation.SCDLSystemBoundaryShape;

import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.common.command.CompoundCommand;
import org.eclipse.emf.common.command.UnexecutableCommand;
import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.util.ResourceLocator;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.edit.command.CommandParameter;
import org.eclipse.emf.edit.command.SetCommand;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.emf.edit.provider.ComposeableAdapterFactory;
import org.eclipse.emf.edit.provider.IItemPropertyDescriptor;
import org.eclipse.emf.edit.provider.ViewerNotification;
import org.eclipse.uml2.common.edit.command.SubsetSupersetReplaceCommand;
import org.eclipse.uml2.common.edit.command.SubsetSupersetSetCommand;
import org.eclipse.uml2.common.edit.command.SupersetRemoveCommand;

/**
 * This is the item provider adapter for a {@link net.dalvavo.scdl.notation.SCDLDiagram} object.
 */
public class SCDLDiagramItemProvider extends DiagramItemProvider implements DiagramItemType {
	/**
	 * This constructs an instance from a factory.
	 */
	public SCDLDiagramItemProvider(AdapterFactory adapterFactory) {
		super(adapterFactory);
	}

	/**
	 * This returns the property descriptors for the adapted class.
	 */
	@Override
	public List<IItemPropertyDescriptor> getPropertyDescriptors(Object object) {
		// Descriptors are built once and cached in the inherited list; later calls return that
		// list whatever object is passed. The super call creates the list and fills the inherited
		// entries, so the three add methods must run after it or they would append to a null list.
		if (itemPropertyDescriptors == null) {
			super.getPropertyDescriptors(object);

			addReferenceStyleDescriptor(object);
			addSCDLModelElementDescriptor(object);
			addOwnerDescriptor(object);
		}
		return itemPropertyDescriptors;
	}

	/**
	 * This adds a property descriptor for the Reference Style feature.
	 */
	protected void addReferenceStyleDescriptor(Object object) {
		// The flags mark the property settable, not multi-line and with sorted choices, with no
		// static image, category or filter flags. The labels reuse the DiagramElement keys
		// although the feature belongs to the notation package.
		itemPropertyDescriptors
				.add(createItemPropertyDescriptor(
						((ComposeableAdapterFactory) adapterFactory).getRootAdapterFactory(), getResourceLocator(),
						getString("_UI_DiagramElement_referenceStyle_feature"), getString(
								"_UI_PropertyDescriptor_description", "_UI_DiagramElement_referenceStyle_feature",
								"_UI_DiagramElement_type"),
						NotationPackage.Literals.REFERENCE_STYLE, true, false, true, null, null, null));
	}

	/**
	 * This adds a property descriptor for the SCDL Model Element feature.
	 */
	protected void addSCDLModelElementDescriptor(Object object) {
		// The label keys come from SCDLDiagramElement, but the edited feature is the generic
		// diagram element model element reference.
		itemPropertyDescriptors.add(createItemPropertyDescriptor(
				((ComposeableAdapterFactory) adapterFactory).getRootAdapterFactory(), getResourceLocator(),
				getString("_UI_SCDLDiagramElement_SCDLModelElement_feature"), getString(
						"_UI_PropertyDescriptor_description", "_UI_SCDLDiagramElement_SCDLModelElement_feature",
						"_UI_SCDLDiagramElement_type"),
				DIPackage.Literals.DIAGRAM_ELEMENT__MODEL_ELEMENT, true, false, true, null, null, null));
	}

	/**
	 * This adds a property descriptor for the Owner feature.
	 */
	protected void addOwnerDescriptor(Object object) {
		itemPropertyDescriptors.add(createItemPropertyDescriptor(
				((ComposeableAdapterFactory) adapterFactory).getRootAdapterFactory(), getResourceLocator(),
				getString("_UI_SCDLDiagram_owner_feature"),
				getString("_UI_PropertyDescriptor_description", "_UI_SCDLDiagram_owner_feature",
						"_UI_SCDLDiagram_type"),
				SCDLNotationPackage.Literals.OWNER, true, false, true, null, null, null));
	}

	/**
	 * This specifies how to implement {@link #getChildren} and is used to deduce an appropriate feature for an
	 * {@link org.eclipse.emf.edit.command.AddCommand}, {@link org.eclipse.emf.edit.command.RemoveCommand} or
	 * {@link org.eclipse.emf.edit.command.MoveCommand} in {@link #createCommand}.
	 */
	@Override
	public Collection<? extends EStructuralFeature> getChildrenFeatures(Object object) {
		// Cached like the descriptors. Owned elements are added after the inherited features, so
		// add, remove and move commands built without an explicit feature can resolve to the owned
		// element list.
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
	 * This returns the SafetyConceptDiagram icon.
	 */
	public Object getImage(Object object) {
		// overlayImage lets the base class decorate the diagram icon before it is returned.
		return overlayImage(object, getResourceLocator().getImage("full/obj16/SafetyConceptDiagram"));
	}

	/**
	 * Returning true makes the base class compose icons for child creation actions rather than use
	 * the child's plain image.
	 */
	protected boolean shouldComposeCreationImage() {
		return true;
	}

	/**
	 * This returns the label text for the adapted class.
	 */
	public String getText(Object object) {
		// A diagram named "Main" gets the type label followed by " Main"; a null or empty name
		// gives the type label alone.
		String label = ((SCDLDiagram) object).getName();
		return label == null || label.length() == 0 ? getString("_UI_SCDLDiagram_type")
				: getString("_UI_SCDLDiagram_type") + " " + label;
	}

	/**
	 * This handles model notifications by calling {@link #updateChildren} to update any cached children and by creating a
	 * viewer notification, which it passes to {@link #fireNotifyChanged}.
	 */
	@Override
	public void notifyChanged(Notification notification) {
		// Cached children are updated first, so viewers that refresh on the notification below see
		// the new children.
		updateChildren(notification);

		// Owned element changes request a content refresh without a label update; every other
		// feature is handled by the superclass.
		switch (notification.getFeatureID(SCDLDiagram.class)) {
			case DIPackage.DIAGRAM_ELEMENT__OWNED_ELEMENT:
				fireNotifyChanged(new ViewerNotification(notification, notification.getNotifier(), true, false));
				return;
			default:
				super.notifyChanged(notification);
				return;
		}
	}

	/**
	 * This adds {@link org.eclipse.emf.edit.command.CommandParameter}s describing the children
	 * that can be created under this object.
	 */
	@Override
	protected void collectNewChildDescriptors(Collection<Object> newChildDescriptors, Object object) {
		// Each descriptor holds a fresh instance of one shape, edge or note type, and all of them
		// target the owned element list, so every kind can be created directly under the diagram.
		super.collectNewChildDescriptors(newChildDescriptors, object);

		newChildDescriptors.add(createChildParameter(
				DIPackage.Literals.DIAGRAM_ELEMENT__OWNED_ELEMENT,
				SCDLNotationFactory.eINSTANCE.createSCDLShape()));

		newChildDescriptors.add(createChildParameter(
				DIPackage.Literals.DIAGRAM_ELEMENT__OWNED_ELEMENT,
				SCDLNotationFactory.eINSTANCE.createSCDLEdge()));

		newChildDescriptors.add(createChildParameter(
				DIPackage.Literals.DIAGRAM_ELEMENT__OWNED_ELEMENT,
				SCDLNotationFactory.eINSTANCE.createSCDLSystemBoundaryShape()));

		newChildDescriptors.add(createChildParameter(
				DIPackage.Literals.DIAGRAM_ELEMENT__OWNED_ELEMENT,
				SCDLNotationFactory.eINSTANCE.createSCDLRequirementShape()));

		newChildDescriptors.add(createChildParameter(
				DIPackage.Literals.DIAGRAM_ELEMENT__OWNED_ELEMENT,
				SCDLNotationFactory.eINSTANCE.createSCDLElementShape()));

		newChildDescriptors.add(createChildParameter(
				DIPackage.Literals.DIAGRAM_ELEMENT__OWNED_ELEMENT,
				SCDLNotationFactory.eINSTANCE.createSCDLInteractionEdge()));

		newChildDescriptors.add(createChildParameter(
				DIPackage.Literals.DIAGRAM_ELEMENT__OWNED_ELEMENT,
				SCDLNotationFactory.eINSTANCE.createSCDLSystemBoundaryInteractionEdge()));

		newChildDescriptors.add(createChildParameter(
				DIPackage.Literals.DIAGRAM_ELEMENT__OWNED_ELEMENT,
				SCDLNotationFactory.eINSTANCE.createSCDLPackageShape()));

		newChildDescriptors.add(createChildParameter(
				DIPackage.Literals.DIAGRAM_ELEMENT__OWNED_ELEMENT,
				SCDLNotationFactory.eINSTANCE.createSCDLNoteShape()));
	}

	/**
	 * Return the resource locator for this item provider's resources.
	 */
	public ResourceLocator getResourceLocator() {
		// getString and getImage in this class resolve their keys and icon paths through this
		// plugin.
		return SCDLNotationEditPlugin.INSTANCE;
	}

	protected ZOrderStrategy<?> getDefaultDelegate(org.eclipse.emf.edit.domain.EditingDomain domain, Object owner) {
		// The same shared RequirementZOrderer is returned for every domain and owner.
		return RequirementZOrderer.instance;
	}

	@Override
	protected Command createRemoveCommand(EditingDomain domain, EObject owner, EStructuralFeature feature,
			Collection<?> collection) {

		// Removing reference style values also removes them from the model element feature, which
		// is treated as a subset of reference style.
		if (feature == NotationPackage.Literals.REFERENCE_STYLE) {

			return new SupersetRemoveCommand(
					domain,
					owner,
					feature,
					new EStructuralFeature[] {
							DIPackage.Literals.DIAGRAM_ELEMENT__MODEL_ELEMENT,
					},
					collection);
		} else {
			return super.createRemoveCommand(domain, owner, feature, collection);
		}
	}

	@Override
	protected Command createReplaceCommand(EditingDomain domain, EObject owner, EStructuralFeature feature, Object value,
			Collection<?> collection) {

		if (feature == NotationPackage.Literals.REFERENCE_STYLE) {

			// The superset array is null and model element is passed as the only subset, the same
			// relation used for remove and set.
			return new SubsetSupersetReplaceCommand(
					domain,
					owner,
					feature,
					(EStructuralFeature[]) null,
					new EStructuralFeature[] {
							DIPackage.Literals.DIAGRAM_ELEMENT__MODEL_ELEMENT,
					},
					value,
					collection);
		} else {
			return super.createReplaceCommand(domain, owner, feature, value, collection);
		}
	}

	@Override
	protected Command createSetCommand(EditingDomain domain, EObject owner, EStructuralFeature feature, Object value) {

		// Setting the model element also updates reference style as its superset, so the two
		// features cannot drift apart.
		if (feature == DIPackage.Literals.DIAGRAM_ELEMENT__MODEL_ELEMENT) {

			return new SubsetSupersetSetCommand(
					domain,
					owner,
					feature,
					new EStructuralFeature[] {
							NotationPackage.Literals.REFERENCE_STYLE,
					},
					null,
					value);
		}
		if (feature == NotationPackage.Literals.REFERENCE_STYLE) {

			return new SubsetSupersetSetCommand(
					domain,
					owner,
					feature,
					null,
					new EStructuralFeature[] {
							DIPackage.Literals.DIAGRAM_ELEMENT__MODEL_ELEMENT,
					},
					value);
		} else {
			// For other features the plain set runs first, and the architecture updates are
			// chained after it, so they execute and undo together with it. When the diagram has no
			// SafetyArchitecture root, the plain command is returned alone.
			Command command = super.createSetCommand(domain, owner, feature, value);
			SafetyArchitecture root = SCDLDiagramUtil.getSafetyArchitecture((SCDLDiagram) owner);
			if (root != null) {
				if (feature == SCDLNotationPackage.Literals.OWNER) {
					// The check compares the new owner itself with the root's package, but the
					// value written is the owner's nearest Package ancestor.
					if (value instanceof EObject && root.getArchitecturePackage() != value) {
						command = command.chain(SetCommand.create(
								domain,
								root,
								SCDLPackage.Literals.ARCHITECTURE_PACKAGE,
								EObjectUtil.getAncestor(
										net.dalvavo.scdl.Package.class,
										(EObject) value)));
					}
				} else if (feature == DIPackage.Literals.DIAGRAM_ARCHITECTURE) {
					// The diagram architecture value is copied to the root's architecture child
					// without any check.
					command = command.chain(SetCommand.create(
							domain,
							root,
							SCDLPackage.Literals.ARCHITECTURE_CHILD,
							value));
				}
			}
			return command;
		}
	}

	@Override
	protected Command createCreateChildCommand(EditingDomain domain, EObject owner, EStructuralFeature feature,
			Object value, int index, Collection<?> ids) {
		Command command = super.createCreateChildCommand(domain, owner, feature, value, index, ids);

		if (feature == DIPackage.Literals.DIAGRAM_ELEMENT__OWNED_ELEMENT) {
			// Every new owned element is initialized by a command that runs after its creation and
			// receives the same value and index.
			command = command.chain(new InitializeScdlDiagramElementCommand(domain, owner, value, index));
		}

		return command;
	}

	@Override
	public void collectChildren(EditingDomain domain, Object object, Collection<Object> result) {
		// Owned elements are appended after the inherited children; getChildren below does the
		// same.
		super.collectChildren(domain, object, result);
		result.addAll(((SCDLDiagram) object).getOwnedElement());
	}

	@Override
	protected boolean isValidFeatureValue(EObject object, EStructuralFeature sf, Object value) {
		// Any value that is not an SCDL Package is rejected before the superclass check, for every
		// feature.
		return value instanceof net.dalvavo.scdl.Package && super.isValidFeatureValue(object, sf, value);
	}

	@Override
	protected Command createAddCommand(EditingDomain domain, Object destinationOwner, EObject listOwner,
			EStructuralFeature sf, Object value, int index) {
		// listOwner is cast to SCDLDiagram, so this provider assumes adds go into a diagram.
		// Follow-up commands are chained only for diagram elements that resolve to a model
		// element.
		Command addCommand = super.createAddCommand(domain, destinationOwner, listOwner, sf, value, index);
		SCDLDiagram diagram = (SCDLDiagram) listOwner;
		if (value instanceof DiagramElement) {
			SCDLElement modelElement = SCDLUtil.findModelElement((DiagramElement) value, SCDLElement.class);
			if (modelElement instanceof Requirement) {
				// A requirement placed on a diagram has its requirement link unset.
				addCommand = addCommand.chain(
						SetCommand.create(
								domain,
								modelElement,
								SCDLPackage.Literals.REQUIREMENT_LINK,
								SetCommand.UNSET_VALUE));

			} else if (modelElement instanceof Element) {
				// For example, if an element shown on a diagram owned under package P is missing
				// from P's elements, a command linking it into P's elements is chained. If the
				// owner has no Package ancestor, nothing is chained.
				net.dalvavo.scdl.Package root = EObjectUtil.getAncestor(
						net.dalvavo.scdl.Package.class,
						diagram.getOwner());
				if (root != null && !root.getElements().contains(modelElement)) {
					addCommand = addCommand
							.chain(ReferenceCommands.create(
									domain,
									root,
									SCDLPackage.Literals.PACKAGE__ELEMENTS,
									modelElement));
				}
			}
		}
		return addCommand;
	}

	public String getEditableText(Object object) {
		return ((SCDLDiagram) object).getName();
	}

	protected Command createDiagramCommand(EditingDomain domain, EObject parent, Diagram diagram) {
		// New diagrams are wrapped in ScdlResourceCommand for the given parent.
		return new ScdlResourceCommand(domain, parent, diagram);
	}

	@Override
	protected Collection<Object> getChildren(EditingDomain domain, EObject object) {
		Collection<Object> children = super.getChildren(domain, object);
		children.addAll(((SCDLDiagram) object).getOwnedElement());
		return children;
	}

	@Override
	protected Command createDropCommand(Object owner, EditingDomain domain, CommandParameter parameter) {

		Diagram diagram = (Diagram) owner;
		Object dropDestination = getDropDestination(parameter);
		Collection<?> droppedObjects = parameter.getCollection();

		// A clipped fragment that this diagram cannot accept blocks the whole drop.
		ClippedFragment fragment = FragmentUtil.findFragment(droppedObjects);
		if (fragment != null) {
			if (!canAccept(fragment, diagram)) {
				return UnexecutableCommand.INSTANCE;
			}
		}

		Command command = super.createDropCommand(owner, domain, parameter);

		// If the standard drop cannot run, it is disposed and replaced by a containment command.
		// This needs exactly one target in the drop destination; zero or several targets make the
		// drop unexecutable.
		if (!command.canExecute()) {
			command.dispose();
			Collection<?> dropTargets = ObjectCollections.collectTargets(dropDestination);

			if (dropTargets.size() == 1) {
				EObject dropTarget = (EObject) dropTargets.iterator().next();
				command = ContainmentCommands.create(
						domain,
						dropDestination,
						dropTarget,
						null,
						droppedObjects);
			} else {
				return UnexecutableCommand.INSTANCE;
			}
		}

		// Collecting into a set means a model element shown by several dropped elements is checked
		// only once.
		Collection<SCDLModelElement> scdlElements = StreamUtil.instancesOf(droppedObjects, SCDLDiagramElement.class)
				.map(SCDLUtil::resolve)
				.filter(SCDLModelElement.class::isInstance)
				.map(SCDLModelElement.class::cast)
				.collect(Collectors.toSet());

		// Interactions attached to each dropped shape are also collected, so their ids get the
		// same clash check as the shapes' own elements.
		for (SCDLShape shape : Iterables.filter(droppedObjects, SCDLShape.class)) {
			for (DiagramElement diagramElement : SCDLUtil.getRelatedElements(shape)) {
				SCDLModelElement modelElement = SCDLUtil.findModelElement(
						diagramElement,
						Interaction.class);
				addElement(scdlElements, modelElement);
			}
		}

		// The duplicate check is chained only when there is something to check.
		if (!scdlElements.isEmpty()) {
			command = command.chain(new DuplicateRemoveCommand(domain, scdlElements));
		}

		// System boundary shapes and elements showing a SystemBoundaryInteraction are left out of
		// the re-add step. If nothing remains, the drop command is returned without it.
		List<DiagramElement> diagramElements = StreamUtil.instancesOf(droppedObjects, SCDLDiagramElement.class)
				.filter(e -> !(e instanceof SCDLSystemBoundaryShape))
				.filter(e -> !SCDLUtil.hasModelElement(e, SystemBoundaryInteraction.class))
				.collect(Collectors.toList());

		if (diagramElements.isEmpty()) {
			return command;
		}

		// The add runs first and the drop or containment command with its duplicate check runs
		// after it, because chain executes the receiver before its argument.
		Command addCommand = createAddDiagramElementsCommand(domain, dropDestination, diagram, null, diagramElements);
		return addCommand.chain(command);
	}

	public Object createPasteCommand(Object editDomain, Object parent, Object clipboard) {
		// Returns a SourceShapeItemProvider built from the root adapter factory, clipboard, domain
		// and parent, not a Command.
		return new SourceShapeItemProvider(getRootAdapterFactory(), clipboard, editDomain, parent);
	}

	/**
	 * For each element whose ID is already used by another element of the same kind in its package,
	 * runs a command on its ELEMENT_PACKAGE feature.
	 */
	private class DuplicateRemoveCommand extends CompoundCommand {

		/**
		 * Kept so that commands built during execute use the same domain as the drop.
		 */
		private EditingDomain editingDomain;
		/**
		 * Computed at drop time, but inspected only when the command executes, so ids reflect the
		 * model after the earlier chained commands.
		 */
		private Collection<SCDLModelElement> elements;

		public DuplicateRemoveCommand(EditingDomain domain, Collection<SCDLModelElement> elements) {
			this.editingDomain = domain;
			this.elements = elements;
		}

		@Override
		public void execute() {
			// Elements without a package set, and elements whose id is unique among same-kind
			// siblings, are skipped. appendAndExecute records each created command, so undo
			// reverts them together.
			for (SCDLModelElement element : elements) {
				if (!element.eIsSet(SCDLPackage.Literals.ELEMENT_PACKAGE)) {
					continue;
				}
				if (hasUniqueId(element)) {
					continue;
				}
				this.appendAndExecute(ReferenceCommands.create(
						editingDomain,
						element,
						SCDLPackage.Literals.ELEMENT_PACKAGE));
			}
		}

		@Override
		protected boolean prepare() {
			// Without this, CompoundCommand would report an empty command as not executable at
			// chain time, which would block the whole drop even though its commands are only
			// created in execute.
			return true;
		}

		private boolean hasUniqueId(SCDLModelElement element) {
			// For example, if siblings have ids {A, B}, an element with id A is not unique and one
			// with id C is. Null ids also match one another through the HashSet.
			return !collectSameKindSiblings(element)
					.stream().map(SCDLModelElement::getId).collect(Collectors.toSet())
					.contains(element.getId());
		}

		private Collection<SCDLModelElement> collectSameKindSiblings(SCDLModelElement element) {

			// Siblings come from the element's nearest Package ancestor. With no such package the
			// set is empty, so the element counts as unique.
			net.dalvavo.scdl.Package root = EObjectUtil.getAncestor(
					net.dalvavo.scdl.Package.class,
					element);
			if (root == null) {
				return Collections.emptySet();
			}

			Collection<SCDLModelElement> result = new HashSet<>();
			for (SCDLModelElement modelElement : root.getModelElements()) {
				// Only exact class matches count, so elements of subclasses are not compared.
				if (modelElement.eClass() != element.eClass()) {
					continue;
				}
				result.add(modelElement);

				if (modelElement instanceof Element) {
					Element scdlElement = (Element) modelElement;
					// Child elements of a matching Element are added without their own class
					// check.
					result.addAll(scdlElement.getChildElements());
				}
			}
			// The element itself is removed, so it never clashes with its own id.
			result.remove(element);
			return result;
		}
	}

	public Object createDropLocation(EditingDomain domain, Object target, Object pasteDestination, Collection<?> source) {

		// Shifts the drop point by the top-left corner of the dropped content. For example, a drop
		// at (100, 50) with source bounds starting at (20, 10) gives (80, 40). Without bounds the
		// drop point is used as is; without a drop point the result is null.
		net.dalvavo.golf.geom2D.Point targetLocation = getDropPoint(target, source);
		if (targetLocation != null) {
			Bounds boundsToAll = new BoundsCalculator().calculate(source);
			if (boundsToAll == null) {
				return NotationFactory.eINSTANCE.createPoint(targetLocation.x, targetLocation.y);
			}
			return NotationFactory.eINSTANCE.createPoint(
					targetLocation.x - boundsToAll.getX(),
					targetLocation.y - boundsToAll.getY());
		}

		return null;
	}
}

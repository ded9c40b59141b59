/*
 * Adapts SCDL diagram edges for the EMF editor: it supplies property descriptors, label child
 * descriptors, viewer notifications, icons, label positions and element providers, and it
 * overrides the editing hooks. The delete-set hooks add the edges that share a requirement, the
 * system boundary shapes at an edge's ends and the interactions an edge shows. The copy hooks
 * bring system boundaries and pairings along and build every copy as a DiagramCopyCommand. Setting
 * an end to a diagram element is wrapped in an EdgeConnectCommand, and a right-angle line style
 * becomes a directed one unless the edge loops back to its own source. Descriptor and
 * children-feature lists are built once and cached in inherited fields.
 */
package net.dalvavo.scdl.notation.provider;

import common.EdgeItemType;
import common.NodeItemType;
import app.syvatec.command.DiagramCopyCommand;
import app.syvatec.command.EdgeConnectCommand;
import app.EdgeFeatures;
import app.syvatec.command.LayoutContext;
import app.Lists;
import app.syvatec.command.PairingItemProvider;
import app.RequirementHelper;
import app.syvatec.command.SCDLUtil;
import app.SettingRules;
import app.syvatec.command.ShapeLayoutProvider;

import com.google.common.collect.Iterables;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import net.dalvavo.dd.di.DIPackage;
import net.dalvavo.dd.dc.Dimension;
import net.dalvavo.dd.dc.Point;
import net.dalvavo.dd.di.DiagramElement;
import net.dalvavo.notation.DirectedRightAngleLine;
import net.dalvavo.notation.NotationFactory;
import net.dalvavo.notation.NotationPackage;
import net.dalvavo.notation.RightAngleLine;
import net.dalvavo.notation.provider.NotationEdgeItemProvider;
import net.dalvavo.scdl.ConstraintPairing;
import net.dalvavo.scdl.Interaction;
import net.dalvavo.scdl.Requirement;
import net.dalvavo.scdl.RequirementGroup;
import net.dalvavo.scdl.RequirementGroupPairing;
import net.dalvavo.scdl.SCDLElement;
import net.dalvavo.scdl.SCDLPackage;
import net.dalvavo.scdl.SystemBoundaryInteraction;
import net.dalvavo.scdl.notation.SCDLDiagramElement;
import net.dalvavo.scdl.notation.SCDLEdge;
import net.dalvavo.scdl.notation.SCDLLabel;
import net.dalvavo.scdl.notation.SCDLNotationFactory;
import net.dalvavo.scdl.notation.SCDLNotationPackage;
import net.dalvavo.scdl.notation.SCDLSystemBoundaryShape;

import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.common.command.CompoundCommand;
import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.common.util.ResourceLocator;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.edit.command.CopyCommand;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.emf.edit.provider.ComposeableAdapterFactory;
import org.eclipse.emf.edit.provider.IItemPropertyDescriptor;
import org.eclipse.emf.edit.provider.ViewerNotification;

/**
 * This is the item provider adapter for a
 * {@link net.dalvavo.scdl.notation.SCDLEdge} object.
 */
public class SCDLEdgeItemProvider extends NotationEdgeItemProvider implements EdgeItemType, NodeItemType {
    /**
     * This constructs an instance from a factory.
     */
    public SCDLEdgeItemProvider(AdapterFactory adapterFactory) {
        super(adapterFactory);
    }

    /**
     * This returns the property descriptors for the adapted class.
     */
    @Override
    public List<IItemPropertyDescriptor> getPropertyDescriptors(Object object) {
        // The list is built lazily on the first call: the superclass fills the inherited list,
        // then the three SCDL descriptors are appended, and every later call returns that same
        // cached list.
        if (itemPropertyDescriptors == null) {
            super.getPropertyDescriptors(object);

            addSCDLModelElementPropertyDescriptor(object);
            addSourcePropertyDescriptor(object);
            addTargetPropertyDescriptor(object);
        }
        return itemPropertyDescriptors;
    }

    /**
     * This adds a property descriptor for the SCDL Model Element feature.
     */
    protected void addSCDLModelElementPropertyDescriptor(Object object) {
        // The three booleans make the feature settable, single-line and with sorted choices; the
        // three trailing nulls leave no static image, category or filter flags, and choices come
        // from the root adapter factory so every registered provider is consulted.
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
     * This adds a property descriptor for the SCDL Source feature.
     */
    protected void addSourcePropertyDescriptor(Object object) {
        // Uses the same flags as the model element descriptor, but on the edge's source end rather
        // than on what the edge shows.
        itemPropertyDescriptors.add(createItemPropertyDescriptor(
                ((ComposeableAdapterFactory) adapterFactory)
                        .getRootAdapterFactory(), getResourceLocator(),
                getString("_UI_SCDLEdge_SCDLSource_feature"),
                getString("_UI_PropertyDescriptor_description",
                        "_UI_SCDLEdge_SCDLSource_feature", "_UI_SCDLEdge_type"),
                DIPackage.Literals.EDGE__SOURCE, true, false, true,
                null, null, null));
    }

    /**
     * This adds a property descriptor for the SCDL Target feature.
     */
    protected void addTargetPropertyDescriptor(Object object) {
        itemPropertyDescriptors.add(createItemPropertyDescriptor(
                ((ComposeableAdapterFactory) adapterFactory)
                        .getRootAdapterFactory(), getResourceLocator(),
                getString("_UI_SCDLEdge_SCDLTarget_feature"),
                getString("_UI_PropertyDescriptor_description",
                        "_UI_SCDLEdge_SCDLTarget_feature", "_UI_SCDLEdge_type"),
                DIPackage.Literals.EDGE__TARGET, true, false, true,
                null, null, null));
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
        // Appends the labels containment to whatever the superclass listed, so labels appear as
        // tree children and add, remove and move commands resolve to that feature.
        if (childrenFeatures == null) {
            super.getChildrenFeatures(object);
            childrenFeatures
                    .add(SCDLNotationPackage.Literals.SCDL_DIAGRAM_ELEMENT__LABELS);
        }
        return childrenFeatures;
    }

    @Override
    protected EStructuralFeature getChildFeature(Object object, Object child) {
        return super.getChildFeature(object, child);
    }

    /**
     * This returns the SCDLEdge icon.
     */
    @Override
    public Object getImage(Object object) {
        return overlayImage(object,
                getResourceLocator().getImage(
                        "full/obj16/SCDLEdge"));
    }

    /**
     * Returning true makes the icons for new children be composed from each child's own image
     * instead of showing a single generic icon.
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
        // Every edge gets the same text, whatever its source, target or model elements.
        return getString("_UI_SCDLEdge_type");
    }

    /**
     * This handles model notifications by calling {@link #updateChildren} to
     * update any cached children and by creating a viewer notification, which
     * it passes to {@link #fireNotifyChanged}.
     */
    @Override
    public void notifyChanged(Notification notification) {
        // Refreshes the cached children before any viewer is notified, so a content refresh
        // already sees the new label list.
        updateChildren(notification);

        // Only the labels, source and target get their own viewer notification. The labels
        // refresh content without a label update, and source and target update the label without
        // a content refresh. Every other feature goes to the superclass.
        switch (notification.getFeatureID(SCDLEdge.class)) {
        case SCDLNotationPackage.SCDL_DIAGRAM_ELEMENT__LABELS:
            fireNotifyChanged(new ViewerNotification(notification, notification
                    .getNotifier(), true, false));
            return;
        case DIPackage.EDGE__SOURCE:
        case DIPackage.EDGE__TARGET:
            fireNotifyChanged(new ViewerNotification(notification, notification
                    .getNotifier(), false, true));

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
        // Keeps the superclass descriptors, then offers nine SCDL label kinds, all in the labels
        // containment; each prototype is a fresh instance created on every call, so no two menus
        // share one.
        super.collectNewChildDescriptors(newChildDescriptors, object);

        newChildDescriptors.add(createChildParameter(
                SCDLNotationPackage.Literals.SCDL_DIAGRAM_ELEMENT__LABELS,
                SCDLNotationFactory.eINSTANCE.createSCDLLabel()));

        newChildDescriptors.add(createChildParameter(
                SCDLNotationPackage.Literals.SCDL_DIAGRAM_ELEMENT__LABELS,
                SCDLNotationFactory.eINSTANCE.createSCDLIdLabel()));

        newChildDescriptors.add(createChildParameter(
                SCDLNotationPackage.Literals.SCDL_DIAGRAM_ELEMENT__LABELS,
                SCDLNotationFactory.eINSTANCE.createSCDLNameLabel()));

        newChildDescriptors.add(createChildParameter(
                SCDLNotationPackage.Literals.SCDL_DIAGRAM_ELEMENT__LABELS,
                SCDLNotationFactory.eINSTANCE.createSCDLTextLabel()));

        newChildDescriptors.add(createChildParameter(
                SCDLNotationPackage.Literals.SCDL_DIAGRAM_ELEMENT__LABELS,
                SCDLNotationFactory.eINSTANCE.createSCDLDescriptionLabel()));

        newChildDescriptors.add(createChildParameter(
                SCDLNotationPackage.Literals.SCDL_DIAGRAM_ELEMENT__LABELS,
                SCDLNotationFactory.eINSTANCE.createSCDLStereotypeLabel()));

        newChildDescriptors.add(createChildParameter(
                SCDLNotationPackage.Literals.SCDL_DIAGRAM_ELEMENT__LABELS,
                SCDLNotationFactory.eINSTANCE.createSCDLTypeLabel()));

        newChildDescriptors.add(createChildParameter(
                SCDLNotationPackage.Literals.SCDL_DIAGRAM_ELEMENT__LABELS,
                SCDLNotationFactory.eINSTANCE.createSCDLValueLabel()));

        newChildDescriptors.add(createChildParameter(
                SCDLNotationPackage.Literals.SCDL_DIAGRAM_ELEMENT__LABELS,
                SCDLNotationFactory.eINSTANCE.createSCDLConditionLabel()));
    }

    /**
     * Qualifies the creation text with the feature name for the two features
     * whose child types overlap.
     */
    @Override
    public String getCreateChildText(Object owner, Object feature, Object child, Collection<?> selection) {
        // The source-label and target-label features can hold the same label types, so their menu
        // text also names the feature, passing child type, feature and owner type as the three
        // arguments; every other feature uses the superclass text.
        boolean qualify = feature == NotationPackage.Literals.EDGE__SOURCE_LABEL
                || feature == NotationPackage.Literals.EDGE__TARGET_LABEL;

        if (qualify) {
            return getString("_UI_CreateChild_text2",
                    new Object[] { getTypeText(child), getFeatureText(feature), getTypeText(owner) });
        }
        return super.getCreateChildText(owner, feature, child, selection);
    }

    /**
     * Return the resource locator for this item provider's resources.
     */
    @Override
    public ResourceLocator getResourceLocator() {
        // Every string key and image path used in this provider is resolved through this locator.
        return SCDLNotationEditPlugin.INSTANCE;
    }

    /**
     * Only an edge showing a SystemBoundaryInteraction gets the default children list; any other
     * edge gets an empty list that cannot be modified.
     */
    public Collection<?> getSystemBoundaryChildren(Object object) {
        SCDLEdge edge = (SCDLEdge) object;
        if (SCDLUtil.hasModelElement(edge, SystemBoundaryInteraction.class)) {
            return Lists.DEFAULT_CHILDREN;
        } else {
            return Collections.<Object> emptyList();
        }
    }
    
    /**
     * For a system boundary interaction, the owner is the system boundary
     * shape at either end of the edge.
     */
    @Override
    public Object getRelatedElement(Object object, Object feature) {
        // Only EdgeFeatures.Kind requests are examined here; other features, and kinds other than
        // OWNER, go straight to the superclass.
        if (feature instanceof EdgeFeatures.Kind) {
            SCDLEdge edge = (SCDLEdge) object;
            SCDLDiagramElement source = edge.getSource();
            SCDLDiagramElement target = edge.getTarget();
            switch ((EdgeFeatures.Kind) feature) {
            case OWNER:
                if (SCDLUtil.hasModelElement(edge, SystemBoundaryInteraction.class)) {
                    // The source is checked first, so when both ends are system boundary shapes
                    // the source is the owner; when neither end is one, the superclass decides.
                    if (source instanceof SCDLSystemBoundaryShape) {
                        return source;
                    } else if (target instanceof SCDLSystemBoundaryShape) {
                        return target;
                    }
                }
            }
        }
        return super.getRelatedElement(object, feature);
    }
 
    @Override
    public Point getChildLocation(Object object, Object child, boolean relative, LayoutContext context) {
        // A label gets a relative point from the edge-point layout, or an absolute one from the
        // label layout, which also receives this provider; any other child goes to the superclass.
        if (child instanceof SCDLLabel) {
            if (relative) {
                return getLabelPoint(object, child, context);
            }
            return ShapeLayoutProvider.instance.labelPoint((SCDLEdge) object, (SCDLLabel) child, context, this);
        }
        return super.getChildLocation(object, child, relative, context);
    }
    
    /**
     * Public so layout code can ask for an edge label's point and size; both this and
     * getLabelDimension cast the object to SCDLEdge, so passing anything else throws
     * ClassCastException.
     */
    public Point getLabelPoint(Object object, Object child, LayoutContext context) {
        return ShapeLayoutProvider.instance.edgePointFor((SCDLEdge) object, child, context);
    }
    
    public Dimension getLabelDimension(Object object, Object child, LayoutContext context) {
        return ShapeLayoutProvider.instance.edgeDimensionFor((SCDLEdge) object, child, context);
    }
    
    @Override
    protected Command createSetEndCommand(EditingDomain domain, Object object, EObject owner, Object feature, Object value) {
        // The superclass command is built first; for a diagram-element end it is appended to the
        // EdgeConnectCommand compound, so it runs after any commands that compound already holds,
        // and any other value returns the plain command.
        Command command = super.createSetEndCommand(domain, object, owner, feature, value);
        if (value instanceof SCDLDiagramElement) {
            CompoundCommand compound = new EdgeConnectCommand(domain, (SCDLEdge) owner, feature, (SCDLDiagramElement) value);
            compound.append(command);
            return compound;
        }
        return command;
    }

    /**
     * Adds the other edges of the same requirement group that refer to the
     * same requirement.
     */
    @Override
    protected boolean collectSiblings(EditingDomain domain, Object object, Set<Object> objects) {
        // Finds the requirement group the edge shows and the requirement of that group it stands
        // for; without a requirement the superclass decides.
        SCDLEdge edge = (SCDLEdge) object;
        final RequirementGroup group = SCDLUtil.findModelElement(edge, RequirementGroup.class);
        final Requirement requirement = RequirementHelper.findOfType(edge, group, Requirement.class);
        if (requirement != null) {
            // Scans every edge among the group's diagram elements, skips this one and adds those
            // resolving to the very same requirement object; for example, three edges on
            // requirement R in one group are deleted together.
            for (SCDLEdge other : SCDLUtil.getDiagramElements(group, null, SCDLEdge.class)) {
                if (other != object) {
                    if (RequirementHelper.findOfType(other, group, Requirement.class) == requirement) {
                        objects.add(other);
                    }
                }
            }
            // The result comes from the SettingRules check of the collected set against the
            // group's requirements feature, not from whether anything was added.
            return SettingRules.Checker.check(objects, group, SCDLPackage.Literals.REQUIREMENT_GROUP__REQUIREMENTS, requirement);
        }
        return super.collectSiblings(domain, object, objects);
    }
    
    @Override
    protected boolean collectDependents(EditingDomain domain, Object object, Set<Object> objects) {
        // Only edges showing a system boundary interaction add their system boundary shape ends;
        // handled records whether either add was new to the set.
        SCDLEdge edge = (SCDLEdge) object;
        boolean handled = false;
        if (SCDLUtil.hasModelElement(edge, SystemBoundaryInteraction.class)) {
            DiagramElement source = edge.getSource();
            if (source instanceof SCDLSystemBoundaryShape) {
                handled |= objects.add(source);
            }
            DiagramElement target = edge.getTarget();
            if (target instanceof SCDLSystemBoundaryShape) {
                handled |= objects.add(target);
            }
        }
        // The superclass call comes first in the OR, so it always runs even when this method
        // already added shapes.
        return super.collectDependents(domain, object, objects) || handled;
    }
    
    /**
     * Replaces a plain right-angle line with a directed one, except on edges
     * that loop back to their own source.
     */
    @Override
    protected Command createSetLineStyleCommand(EditingDomain domain, Object object, EObject owner, Object feature, Object value) {
        // The value is replaced only when the owner is an edge whose source is not also its
        // target; a self-loop keeps the plain right-angle line.
        Object transformed = value;
        if (owner instanceof SCDLEdge && !isSelfLoop((SCDLEdge) owner)) {
            if (value instanceof RightAngleLine) {
                // The directed line gets copies of the given line's segments, leaving the given
                // line's own segments in place, and an empty segment list is simply not copied.
                DirectedRightAngleLine line = NotationFactory.eINSTANCE.createDirectedRightAngleLine();
                EList segments = ((RightAngleLine) value).getSegments();
                if (!segments.isEmpty()) {
                    line.getSegments().addAll(EcoreUtil.copyAll(segments));
                }
                transformed = line;
            }
        }
        return super.createSetLineStyleCommand(domain, object, owner, feature, transformed);
    }
    
    private boolean isSelfLoop(SCDLEdge edge) {
        // An edge with no source never counts as a self-loop, even when its target is null too.
        return edge.getSource() != null && edge.getSource() == edge.getTarget();
    }
    
    @Override
    protected boolean isValidValue(EditingDomain domain, EObject owner, EStructuralFeature feature, Object value, Collection<?> affected) {
        // Caps the model element list at one entry: a value already in the list is accepted, and
        // any other only while the list is empty; for example, a list holding X accepts X again
        // but rejects Y, and a single-valued feature is always accepted.
        if (feature == DIPackage.Literals.DIAGRAM_ELEMENT__MODEL_ELEMENT) {
            return isWithinUpperBound(owner, feature, value, 1);
        }
        return super.isValidValue(domain, owner, feature, value, affected);
    }
    
    @Override
    public void collectModelElements(EditingDomain domain, Object object, Collection<Object> objects) {
        // Adds each Interaction the edge shows, at most once, before the superclass adds its own;
        // other kinds of model element are left to the superclass.
        @SuppressWarnings("unchecked")
        Collection<SCDLElement> modelElements = ((SCDLEdge) object).getModelElements();
        for (SCDLElement modelElement : modelElements) {
            if (modelElement instanceof Interaction && !objects.contains(modelElement)) {
                objects.add(modelElement);
            }
        }
        super.collectModelElements(domain, object, objects);        
    }
    
    @Override
    protected Object getElementProvider(Object object) {
        // An edge showing an ordinary interaction gets its provider from the SCDL resolver; edges
        // with a system boundary interaction or no interaction at all use the superclass provider.
        Interaction interaction = SCDLUtil.findModelElement((SCDLEdge) object,
                Interaction.class);
        if (interaction != null
                && !(interaction instanceof SystemBoundaryInteraction)) {
            return SCDLElementProviderResolver.INSTANCE
                    .providerFor((SCDLEdge) object);
        }
        return super.getElementProvider(object);
    }
    
    @Override
    protected Collection<Object> collectCopyElements(EditingDomain domain, EObject owner) {
        // Starts from the superclass collection and adds the system boundary of each system
        // boundary interaction, then the edge's requirement group pairing and constraint pairing.
        Collection<Object> objects = super.collectCopyElements(domain, owner);
        SCDLEdge edge = (SCDLEdge) owner;
        Iterable<SystemBoundaryInteraction> interactions = Iterables.filter(edge.getModelElements(), SystemBoundaryInteraction.class);
        for (SystemBoundaryInteraction interaction : interactions) {
            // addElement skips nulls and duplicates, so a missing pairing adds nothing and a
            // boundary shared by two interactions is added only once.
            addElement(objects, interaction.getSystemBoundary());
        }
        addElement(objects, SCDLUtil.findModelElement(edge, RequirementGroupPairing.class));
        addElement(objects, SCDLUtil.findModelElement(edge, ConstraintPairing.class));
        return objects;
    }   

    protected Object resolveCopiedReference(EObject owner, EObject original, EObject copy,
            EStructuralFeature.Setting setting, boolean filter) {
        // Each copied reference of the edge is resolved by PairingItemProvider, which receives
        // this provider, the edge, the original, its copy and the setting being copied.
        return PairingItemProvider.createEdgeRelation(this, (SCDLEdge) owner, original, copy, setting, filter);
    }
    
    protected Command createCopyCommand(EditingDomain domain, Object owner, EObject object, CopyCommand.Helper helper) {
        // Every copy made through this provider is a DiagramCopyCommand, which is passed the
        // domain's optimize-copy setting.
        return new DiagramCopyCommand(domain, owner, object, helper, domain.getOptimizeCopy());
    }
    
    /**
     * Adds the system boundary shape at one end when the element at the
     * other end is already part of the set.
     */
    @Override
    protected boolean collectAttachedElements(EditingDomain domain, Object object, Set<Object> objects) {
        // Adds the system boundary shape at one end when the diagram element at the other end is
        // already in the set.
        SCDLEdge edge = (SCDLEdge) object;
        boolean handled = false;
        DiagramElement source = edge.getSource();
        DiagramElement target = edge.getTarget();
        // The source side is tried first, and the target side only when that test fails, so at
        // most one end is added per call; for example, with the target in the set and a system
        // boundary shape as source, the source is added.
        if (source instanceof SCDLSystemBoundaryShape && SCDLUtil.containsElement(objects, target)) {
            handled |= objects.add(source);
        } else if (target instanceof SCDLSystemBoundaryShape && SCDLUtil.containsElement(objects, source)) {
            handled |= objects.add(target);
        }
        // The superclass call comes first in the OR, so it always runs; the result is true if
        // either the superclass or this method changed the set.
        return super.collectAttachedElements(domain, object, objects) || handled;
    }

}

/*
 * Adapts SCDL diagram shapes to the EMF editing framework: property sheet, tree children, labels,
 * creation of child shapes, and commands for add, remove, copy and relations. Layout queries go to
 * ShapeLayoutProvider.instance, and shape and property lookups go to SCDLElementProviderResolver.
 * Several commands are built by the inherited implementation and then extended by chaining a
 * second command, so both execute and undo as one unit. When a shape represents a Comment, text
 * search, replace and type text work on the comment instead of the shape. When it represents a
 * Requirement, related weight assignments and the far ends of system boundary interaction edges
 * are added to the collected sets.
 */
package net.dalvavo.scdl.notation.provider;

import app.syvatec.command.Layout;
import app.syvatec.command.EdgeQuery;
import app.syvatec.command.InitializeScdlDiagramElementCommand;
import app.syvatec.command.DiagramCopyCommand;
import app.syvatec.command.CommentRelationCommand;
import app.syvatec.command.ShapeLayoutProvider;
import app.syvatec.command.PairingItemProvider;
import support.ReferenceCommands;
import app.syvatec.command.LayoutContext;
import app.syvatec.command.SCDLUtil;
import app.ReferenceQueries;
import app.TextProviders;
import app.LabelKeys;

import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;

import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import net.dalvavo.dd.dc.Dimension;
import net.dalvavo.dd.dc.Point;
import net.dalvavo.dd.di.DIPackage;
import net.dalvavo.dd.di.DiagramElement;
import net.dalvavo.emf.common.ecore.EObjectUtil;
import net.dalvavo.notation.Shape;
import net.dalvavo.notation.provider.ShapeItemProvider;
import net.dalvavo.scdl.Comment;
import net.dalvavo.scdl.Element;
import net.dalvavo.scdl.Requirement;
import net.dalvavo.scdl.SCDLElement;
import net.dalvavo.scdl.SCDLPackage;
import net.dalvavo.scdl.SafetyArchitecture;
import net.dalvavo.scdl.SystemBoundaryInteraction;
import net.dalvavo.scdl.WeightAssignment;
import net.dalvavo.scdl.notation.SCDLDiagram;
import net.dalvavo.scdl.notation.SCDLDiagramElement;
import net.dalvavo.scdl.notation.SCDLLabel;
import net.dalvavo.scdl.notation.SCDLNotationFactory;
import net.dalvavo.scdl.notation.SCDLNotationPackage;
import net.dalvavo.scdl.notation.SCDLShape;
import net.dalvavo.scdl.notation.SCDLSystemBoundaryShape;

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
 * This is the item provider adapter for a {@link net.dalvavo.scdl.notation.SCDLShape} object.
 */
public class SCDLShapeItemProvider extends ShapeItemProvider {

    /**
     * This constructs an instance from a factory.
     *
     * @param adapterFactory the adapter factory
     */
    public SCDLShapeItemProvider(AdapterFactory adapterFactory) {
        super(adapterFactory);
    }

    /**
     * This returns the property descriptors for the adapted class.
     */
    @Override
    public List<IItemPropertyDescriptor> getPropertyDescriptors(Object object) {
        // Descriptors are built once and cached in itemPropertyDescriptors, so the model-element
        // descriptor is added only on the first call.
        if (itemPropertyDescriptors == null) {
            super.getPropertyDescriptors(object);

            addFeatureDescriptor(object);
        }
        return itemPropertyDescriptors;
    }

    /**
     * This adds a property descriptor for the SCDL Model Element feature.
     */
    protected void addFeatureDescriptor(Object object) {
        // The flags after the feature make it settable, single-line and with sorted choices, and
        // the last three arguments leave out a static image, a category and filter flags.
        itemPropertyDescriptors.add
                (createItemPropertyDescriptor
                        (((ComposeableAdapterFactory) adapterFactory).getRootAdapterFactory(),
                                getResourceLocator(),
                                getString("_UI_SCDLDiagramElement_SCDLModelElement_feature"),
                                getString("_UI_PropertyDescriptor_description", "_UI_SCDLDiagramElement_SCDLModelElement_feature",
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
     * This specifies how to implement {@link #getChildren} and is used to deduce an appropriate feature for an
     * {@link org.eclipse.emf.edit.command.AddCommand},
     * {@link org.eclipse.emf.edit.command.RemoveCommand} or
     * {@link org.eclipse.emf.edit.command.MoveCommand} in {@link #createCommand}.
     */
    @Override
    public Collection<? extends EStructuralFeature> getChildrenFeatures(Object object) {
        // Cached like the descriptors, so the owned-element feature is appended to the inherited
        // features once, not on every call.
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
     * This returns the SCDLShape image.
     */
    @Override
    public Object getImage(Object object) {
        return overlayImage(object, getResourceLocator().getImage("full/obj16/SCDLShape"));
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
        SCDLShape scdlShape = (SCDLShape) object;
        // The label is the localized type name followed by the visibility flag, so a visible shape
        // reads as the type name then "true".
        return getString("_UI_SCDLShape_type") + " " + scdlShape.isVisible();
    }

    /**
     * This handles model notifications by calling {@link #updateChildren} to update any cached
     * children and by creating a viewer notification, which it passes to {@link #fireNotifyChanged}.
     */
    @Override
    public void notifyChanged(Notification notification) {
        // Cached children are refreshed first. An owned-element change fires a viewer notification
        // with content refresh on and label update off, then returns early, so the inherited
        // handler is skipped for that feature.
        updateChildren(notification);

        switch (notification.getFeatureID(SCDLShape.class)) {
        case DIPackage.DIAGRAM_ELEMENT__OWNED_ELEMENT:
            fireNotifyChanged(new ViewerNotification(notification, notification.getNotifier(), true, false));
            return;
        }
        super.notifyChanged(notification);
    }

    /**
     * This adds {@link org.eclipse.emf.edit.command.CommandParameter}s describing the children
     * that can be created under this object.
     */
    @Override
    protected void collectNewChildDescriptors(Collection<Object> newChildDescriptors, Object object) {
        super.collectNewChildDescriptors(newChildDescriptors, object);

        // Nine kinds of child are offered under the owned-element feature, in addition to those
        // the base class contributes.
        newChildDescriptors.add(createChildParameter(DIPackage.Literals.DIAGRAM_ELEMENT__OWNED_ELEMENT, SCDLNotationFactory.eINSTANCE.createSCDLShape()));

        newChildDescriptors.add(createChildParameter(DIPackage.Literals.DIAGRAM_ELEMENT__OWNED_ELEMENT, SCDLNotationFactory.eINSTANCE.createSCDLSystemBoundaryShape()));

        newChildDescriptors.add(createChildParameter(DIPackage.Literals.DIAGRAM_ELEMENT__OWNED_ELEMENT, SCDLNotationFactory.eINSTANCE.createSCDLLabel()));

        newChildDescriptors.add(createChildParameter(DIPackage.Literals.DIAGRAM_ELEMENT__OWNED_ELEMENT, SCDLNotationFactory.eINSTANCE.createSCDLNameLabel()));

        newChildDescriptors.add(createChildParameter(DIPackage.Literals.DIAGRAM_ELEMENT__OWNED_ELEMENT, SCDLNotationFactory.eINSTANCE.createSCDLStereotypeLabel()));

        newChildDescriptors.add(createChildParameter(DIPackage.Literals.DIAGRAM_ELEMENT__OWNED_ELEMENT, SCDLNotationFactory.eINSTANCE.createSCDLDescriptionLabel()));

        newChildDescriptors.add(createChildParameter(DIPackage.Literals.DIAGRAM_ELEMENT__OWNED_ELEMENT, SCDLNotationFactory.eINSTANCE.createSCDLCommentShape()));

        newChildDescriptors.add(createChildParameter(DIPackage.Literals.DIAGRAM_ELEMENT__OWNED_ELEMENT, SCDLNotationFactory.eINSTANCE.createSCDLRequirementShape()));

        newChildDescriptors.add(createChildParameter(DIPackage.Literals.DIAGRAM_ELEMENT__OWNED_ELEMENT, SCDLNotationFactory.eINSTANCE.createSCDLNoteShape()));
    }

    /**
     * Return the resource locator for this item provider's resources.
     */
    @Override
    public ResourceLocator getResourceLocator() {
        return SCDLNotationEditPlugin.INSTANCE;
    }

    public Object getLayoutValue(Object target, LayoutContext context) {
        // The target must be an SCDLShape; the layout comes from the context.
        return context.getLayout((SCDLShape) target);
    }

    @Override
    protected Command createCreateChildCommand(EditingDomain domain, EObject owner, EStructuralFeature feature, Object value, int index,
            Collection<?> collection) {
        // Only owned-element creation gets an InitializeScdlDiagramElementCommand chained after
        // it, with the same owner, value and index. Other features keep the plain creation
        // command.
        Command command = super.createCreateChildCommand(domain, owner, feature, value, index, collection);
        if (feature == DIPackage.Literals.DIAGRAM_ELEMENT__OWNED_ELEMENT) {
            command = command.chain(new InitializeScdlDiagramElementCommand(domain, owner, value, index));
        }
        return command;
    }

    public String getShapeName(Object object) {
        // Reads the NAME label feature through TextProviders, with an empty string passed to
        // mapOrDefault as the default.
        return SCDLUtil.mapOrDefault((SCDLShape) object, shape -> TextProviders.stringFeature(shape, LabelKeys.NAME), "");
    }

    @Override
    public Point getLocation(Object owner, LayoutContext context) {
        return ShapeLayoutProvider.instance.locationOf((Shape) owner, context);
    }

    public Dimension getSize(Object owner, LayoutContext context) {
        return ShapeLayoutProvider.instance.sizeOf((Shape) owner, context);
    }

    public Point getChildLocation(Object owner, Object child, LayoutContext context) {
        return ShapeLayoutProvider.instance.pointFor((Shape) owner, child, context);
    }

    public Dimension getChildSize(Object owner, Object child, LayoutContext context) {
        // Unlike the other layout methods, this casts the owner to SCDLShape rather than Shape.
        return ShapeLayoutProvider.instance.dimensionFor((SCDLShape) owner, child, context);
    }

    public Point getTargetLocation(Object owner, Object target, boolean absolute, LayoutContext context) {
        // Only absolute requests are specialized: a label target gets its child location, and a
        // system boundary target gets its attachment point. Everything else, including all
        // relative requests, calls the ShapeItemProvider location directly, not the
        // ShapeLayoutProvider-based override in this class.
        if (absolute) {
            if (target instanceof SCDLLabel) {
                return getChildLocation(owner, target, context);
            } else if (target instanceof SCDLSystemBoundaryShape) {
                return ShapeLayoutProvider.instance.attachmentPoint((SCDLShape) owner, (SCDLSystemBoundaryShape) target, context);
            }
        }
        return super.getLocation(owner, context);
    }

    @Override
    protected boolean removeDescendants(EditingDomain domain, Object object, Set<Object> elements) {
        // Owned elements are removed from the set first. The inherited removal then always runs
        // because it is evaluated first, and the result is true if either step changed the set.
        boolean removed = elements.removeAll(Lists.newArrayList(((SCDLShape) object).getOwnedElement()));
        return super.removeDescendants(domain, object, elements) || removed;
    }

    @Override
    protected boolean canAddValue(EditingDomain domain, EObject owner, EStructuralFeature feature, Object value, Collection<?> collection) {
        if (feature == DIPackage.Literals.DIAGRAM_ELEMENT__MODEL_ELEMENT) {
            // A shape may hold at most one model element, so adding one is checked against an
            // upper bound of 1.
            return isWithinUpperBound(owner, feature, value, 1);
        } else {
            return super.canAddValue(domain, owner, feature, value, collection);
        }
    }

    @Override
    public void collectRelated(EditingDomain domain, Object object, Collection<Object> collected) {
        // Comments are added only if not already present, and requirements contribute matching
        // weight assignments before the inherited collection runs. addMatchingAssignments tests
        // collected for requirement shapes, so what it adds depends on what was collected before
        // this call.
        var shape = (SCDLShape) object;
        for (SCDLElement elem : shape.getModelElements()) {
            if (elem instanceof Comment) {
                if (!collected.contains(elem)) {
                    collected.add(elem);
                }
            } else if (elem instanceof Requirement) {
                addMatchingAssignments((Requirement) elem, shape, collected);
            }
        }
        super.collectRelated(domain, object, collected);
    }

    protected Object createRelationCommand(EObject root, EObject source, EObject target, EStructuralFeature.Setting setting, boolean opposite) {
        return PairingItemProvider.createShapeRelation(this, (SCDLShape) root, source, target, setting, opposite);
    }

    public Layout getLayout(Object object) {
        if (object instanceof SCDLShape) {
            // SCDL shapes are passed through SCDLUtil.resolve before the layout switch; any other
            // object is cast to EObject and switched on directly.
            return ShapeLayoutProvider.instance.doSwitch(SCDLUtil.resolve((SCDLShape) object));
        } else {
            return ShapeLayoutProvider.instance.doSwitch((EObject) object);
        }
    }

    @Override
    protected Command createAddCommandWithElement(EditingDomain domain, Object owner, EObject root, EStructuralFeature feature,
            Object child, int index) {
        // When the child is a diagram element and both the child and the owner's root map to an
        // Element, an add of the child element to the owner element's references is chained on. It
        // is skipped if already referenced, so the model reference is added and undone together
        // with the diagram add.
        var command = super.createAddCommandWithElement(domain, owner, root, feature, child, index);
        if (child instanceof DiagramElement) {
            var childElement = SCDLUtil.findModelElement((DiagramElement) child, Element.class);
            var ownerElement = SCDLUtil.findModelElement((SCDLShape) root, Element.class);
            if (childElement != null && ownerElement != null) {
                var references = ownerElement.getReferences();
                if (!references.contains(childElement)) {
                    command = command.chain(ReferenceCommands.create(domain, ownerElement, SCDLPackage.Literals.ELEMENT__REFERENCES, childElement));
                }
            }
        }
        return command;
    }

    @Override
    protected boolean collectLinkedEdges(EditingDomain domain, Object shape, Set<Object> linkedEdges) {
        var scdlShape = (SCDLShape) shape;

        var changed = false;
        // Only non-boundary shapes that carry a Requirement take part. Incoming SBI edges
        // contribute their source and outgoing ones their target, so the set receives the shapes
        // at the far ends, not the edges. With |=, changed stays true once any addition succeeds.
        if (!(shape instanceof SCDLSystemBoundaryShape) && SCDLUtil.hasModelElement(scdlShape, Requirement.class)) {
            // Add all incoming SBIs
            changed |= Iterables.addAll(linkedEdges,
                    Iterables.transform(
                            Iterables.filter(
                                    EdgeQuery.incoming(scdlShape),
                                    edge -> SCDLUtil.hasModelElement(edge, SystemBoundaryInteraction.class)),
                            diagramEdge -> diagramEdge.getSource()));
            // Add all outgoing SBIs
            changed |= Iterables.addAll(linkedEdges,
                    Iterables.transform(
                            Iterables.filter(
                                    EdgeQuery.outgoing(scdlShape),
                                    edge -> SCDLUtil.hasModelElement(edge, SystemBoundaryInteraction.class)),
                            diagramEdge -> diagramEdge.getTarget()));
        }

        // super is evaluated before changed, so it always runs. Swapping the operands would skip
        // it whenever something was already added.
        return super.collectLinkedEdges(domain, shape, linkedEdges) || changed;
    }

    /**
     * Assignments whose safety architecture differs from the shape diagram's are skipped; the
     * comparison is by identity, so a null architecture matches only assignments that also have
     * none. An assignment is added only when every one of its requirements has all its shapes in
     * this diagram already collected. allMatch on an empty stream is true, so with requirements R1
     * (shapes S1, S2) and R2 (no shape here), the assignment is added exactly when S1 and S2 are
     * both in collected.
     */
    private void addMatchingAssignments(Requirement requirement, SCDLShape shape, Collection<Object> collected) {
        var safetyArchitecture = getSafetyArchitecture(shape);
        for (var assignment : ReferenceQueries.Instance.findReferences(requirement,
                SCDLPackage.Literals.WEIGHT_ASSIGNMENT__REQUIREMENT, WeightAssignment.class)
                .collect(Collectors.toList())) {
            if (safetyArchitecture != assignment.getSafetyArchitecture()) {
                continue;
            }
            var scdlDiagram = EObjectUtil.getAncestor(SCDLDiagram.class, shape);
            if (assignment.getRequirements().stream()
                    .allMatch(nfrReq -> SCDLUtil.getDiagramElements(nfrReq, scdlDiagram, SCDLShape.class).stream()
                            .allMatch(nfrShape -> collected.contains(nfrShape)))) {
                collected.add(assignment);
            }
        }
    }

    /**
     * The first model element of the enclosing SCDLDiagram is taken as the safety architecture; an
     * empty list or a first element of another type gives null. The shape must lie inside an
     * SCDLDiagram, because diagram is dereferenced without a check.
     */
    private SafetyArchitecture getSafetyArchitecture(SCDLShape shape) {
        var diagram = EObjectUtil.getAncestor(SCDLDiagram.class, shape);
        var obj = Iterables.getFirst(diagram.getModelElements(), null);
        if (obj instanceof SafetyArchitecture) {
            return (SafetyArchitecture) obj;
        }
        return null;
    }

    protected Command createRemoveCommand(EditingDomain domain, EObject child) {
        // Removing a shape always uses a CommentRelationCommand; the child must be an SCDLShape.
        return new CommentRelationCommand(domain, (SCDLShape) child);
    }

    protected Object getDiagramShape(Object object) {
        return SCDLElementProviderResolver.INSTANCE.shapeOf((SCDLShape) object);
    }

    protected Object getDiagramElementProperty(Object object) {
        return SCDLElementProviderResolver.INSTANCE.propertyOf((SCDLDiagramElement) object);
    }

    @Override
    protected Collection<Object> collectChildObjects(EditingDomain domain, EObject root) {
        // Extends the inherited child objects with the result of looking up the shape's Comment
        // model element.
        var children = super.collectChildObjects(domain, root);
        addElement(children, SCDLUtil.findModelElement((DiagramElement) root, Comment.class));
        return children;
    }

    protected Command createCopyCommand(EditingDomain domain, Object owner, EObject object, CopyCommand.Helper helper) {
        // Copies go through DiagramCopyCommand, which is given the domain's optimize-copy setting.
        return new DiagramCopyCommand(domain, owner, object, helper, domain.getOptimizeCopy());
    }

    @Override
    public boolean matchesText(Object object, Pattern pattern) {
        // For comment shapes, the search runs on the body, with null read as "". Because find() is
        // used, a match anywhere in the body counts. Other shapes use the inherited matching.
        Comment comment = SCDLUtil.findModelElement((SCDLShape) object, Comment.class);
        if (comment != null) {
            return pattern.matcher(Objects.toString(comment.getBody(), "")).find();
        }
        return super.matchesText(object, pattern);
    }

    @Override
    public void replaceText(Object object, Pattern pattern, String newText) {
        Comment comment = SCDLUtil.findModelElement((SCDLShape) object, Comment.class);
        if (comment != null) {
            // Every match in the body is replaced, and the body is always written back, so a null
            // body becomes "" (or newText if the pattern matches empty text).
            comment.setBody(pattern.matcher(Objects.toString(comment.getBody(), "")).replaceAll(newText));
        } else {
            super.replaceText(object, pattern, newText);
        }
    }

    @Override
    public String getTypeText(Object object) {
        // Non-shapes and shapes without a Comment get the inherited type text. Comment shapes show
        // the comment's own type text, looked up through the root adapter factory.
        if (!(object instanceof SCDLShape)) {
            return super.getTypeText(object);
        }
        var shape = (SCDLShape) object;
        var comment = SCDLUtil.findModelElement(shape, Comment.class);
        if (comment != null) {
            return TextProviders.typeText(getRootAdapterFactory(), comment);
        } else {
            return super.getTypeText(object);
        }
    }

}

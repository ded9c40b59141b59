/*
 * Builds item providers for pairings between SCDL model elements, seen from one diagram element.
 * The static factories createShapeRelation and createEdgeRelation check the feature of a setting
 * and either build a provider or return null for features they do not handle. Each provider keeps
 * in valueHolder either the pairing object or a FeatureWrapper for the feature, and that choice
 * steers every query. With a pairing, the checks look at the pairing or at propertyValue; with a
 * feature, they look at whichever end the anchoring diagram element does not show. createCommand
 * uses isConnectedByEdge to choose between creating a pairing edge and the superclass command.
 * Diagram lookups stay within the SCDLDiagram that contains the anchoring element.
 */
package app.syvatec.command;

import java.util.Objects;

import net.dalvavo.dd.di.DiagramElement;
import net.dalvavo.dd.di.Edge;
import net.dalvavo.emf.common.ecore.EObjectUtil;
import net.dalvavo.scdl.ConstraintPairing;
import net.dalvavo.scdl.Requirement;
import net.dalvavo.scdl.RequirementGroup;
import net.dalvavo.scdl.RequirementGroupPairing;
import net.dalvavo.scdl.SCDLElement;
import net.dalvavo.scdl.SCDLPackage;
import net.dalvavo.scdl.SafetyArchitecture;
import net.dalvavo.scdl.notation.SCDLDiagram;
import net.dalvavo.scdl.notation.SCDLDiagramElement;
import net.dalvavo.scdl.notation.SCDLEdge;
import net.dalvavo.scdl.notation.SCDLShape;

import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.edit.domain.AdapterFactoryEditingDomain;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.emf.edit.provider.ComposeableAdapterFactory;
import org.eclipse.emf.edit.provider.ItemProviderAdapter;

public class PairingItemProvider extends SCDLItemProviderBase {

    /**
     * The diagram element the provider is anchored on. The constructor rejects null. It decides
     * which end counts as the other end and which diagram is searched.
     */
    protected SCDLDiagramElement diagramElement;

    protected PairingItemProvider(AdapterFactory adapterFactory, SCDLElement object,
            SCDLElement child, ItemProviderAdapter itemProviderAdapter, SCDLElement data,
            EStructuralFeature eStructuralFeature, SCDLDiagramElement diagramElement) {
        super(adapterFactory, object, child, itemProviderAdapter);

        // A non-null feature wins over data. The requirements case passes a feature with null
        // data, and the pairing cases pass the pairing with a null feature.
        this.valueHolder = eStructuralFeature != null
                ? new FeatureWrapper(this, eStructuralFeature)
                : data;
        this.diagramElement = Objects.requireNonNull(diagramElement, "diagramElement");
    }

    public boolean hasShapeInDiagram() {
        if (this.valueHolder instanceof SCDLElement) {
            return hasDiagramElement((SCDLElement) propertyValue, SCDLShape.class);
        } else {
            // When the anchoring element shows object, the other end is propertyValue; otherwise
            // it is object itself.
            SCDLElement otherEnd =
                    diagramElement.getModelElements().contains(object) ? (SCDLElement) propertyValue : (SCDLElement) object;
            return hasDiagramElement(otherEnd, SCDLShape.class);
        }
    }

    public boolean isConnectedByEdge() {
        if (this.valueHolder instanceof SCDLElement) {
            // For a pairing object, the edge that stands for the pairing itself is searched for
            // anywhere in the enclosing diagram.
            return hasDiagramElement((SCDLElement) valueHolder, SCDLEdge.class);
        }

        // Same other-end choice as in hasShapeInDiagram.
        Object otherEnd =
                diagramElement.getModelElements().contains(object) ? propertyValue : object;

        // Outgoing edges are matched by target and then incoming edges by source, so an edge in
        // either direction counts. Edges with a null end are skipped.
        for (Edge edge : EdgeQuery.outgoing(this.diagramElement)) {
            DiagramElement target = edge.getTarget();
            if (target != null && target.getModelElements().contains(otherEnd)) {
                return true;
            }
        }

        for (Edge edge : EdgeQuery.incoming(this.diagramElement)) {
            DiagramElement source = edge.getSource();
            if (source != null && source.getModelElements().contains(otherEnd)) {
                return true;
            }
        }

        return false;
    }

    @Override
    public Command createCommand(int index, Object anotherObject) {
        // A new edge is only built when none links the ends yet; otherwise the superclass command
        // is returned.
        if (!isConnectedByEdge()) {
            EditingDomain editingDomain = AdapterFactoryEditingDomain
                    .getEditingDomainFor(this.diagramElement);
            // The pairing object is passed when there is one, otherwise object, so the edge joins
            // propertyValue with the pairing or with the owner.
            if (this.valueHolder instanceof SCDLElement) {
                return new CreateScdlPairingEdgeCommand(editingDomain, this.diagramElement,
                        (SCDLElement) this.propertyValue, (SCDLElement) this.valueHolder,
                        index, anotherObject);
            } else {
                return new CreateScdlPairingEdgeCommand(editingDomain, this.diagramElement,
                        (SCDLElement) this.propertyValue, (SCDLElement) this.object,
                        index, anotherObject);
            }
        }
        return super.createCommand(index, anotherObject);
    }

    // True for a pairing unless this object is its first requirement group.
    protected boolean isNotInGroup(Object value) {
        if (!(value instanceof RequirementGroupPairing pairing)) {
            return false;
        }
        // indexOf gives -1 when object is not among the groups, so that case also yields true.
        var index = pairing.getGroups().indexOf(object);
        return index != 0;
    }

    protected boolean hasDiagramElement(SCDLElement element,
            Class<? extends SCDLDiagramElement> clazz) {
        // Searches only the SCDLDiagram enclosing diagramElement and only for elements of clazz;
        // the first hit is enough.
        return SCDLUtil.getDiagramElements(element,
                EObjectUtil.getAncestor(SCDLDiagram.class, this.diagramElement), clazz).iterator().hasNext();
    }

    public static Object createShapeRelation(ItemProviderAdapter itemProviderAdapter,
            SCDLShape diagramElement, EObject source, EObject object,
            EStructuralFeature.Setting setting, boolean isCreateRelationOnOpposite) {
        EStructuralFeature feature = setting.getEStructuralFeature();
        // For group pairings, the first group other than source is used. Nothing is
        // returned unless the diagram's safety architecture lists the pairing.
        if (feature == SCDLPackage.Literals.REQUIREMENT_GROUP__GROUP_PAIRINGS && !isCreateRelationOnOpposite) {
            RequirementGroupPairing pairing = (RequirementGroupPairing) object;
            SafetyArchitecture sa = findSafetyArchitecture(diagramElement);
            for (var requirementGroup : pairing.getGroups()) {
                if (requirementGroup == source || sa == null || !sa.getRequirementGroupPairings().contains(
                        pairing)) {
                    continue;
                }
                // The provider gets source as owner, the other group as child and the pairing as
                // data with no feature. With groups [source, B], the loop skips source and returns
                // a provider for B. If source is the only group, the method falls through and
                // returns null.
                return new PairingItemProvider(rootAdapterFactory(itemProviderAdapter),
                        (RequirementGroup) source, requirementGroup, itemProviderAdapter,
                        pairing, null, diagramElement);
            }
        } else if (feature == SCDLPackage.Literals.REQUIREMENT_GROUP__REQUIREMENTS) {
            RequirementGroup g;
            Requirement r;
            // Either side may start the relation, so the group and the requirement are sorted by
            // role. The feature is passed, so valueHolder becomes a FeatureWrapper.
            if (isCreateRelationOnOpposite) {
                g = (RequirementGroup) object;
                r = (Requirement) source;
            } else {
                g = (RequirementGroup) source;
                r = (Requirement) object;
            }
            return new PairingItemProvider(rootAdapterFactory(itemProviderAdapter), g, r,
                    itemProviderAdapter, null, feature, diagramElement);
        } else if (feature == SCDLPackage.Literals.REQUIREMENT__CONSTRAINT_PAIRINGS && isCreateRelationOnOpposite) {
            // Only reached from the opposite side, where source is the requirement and the
            // pairing's target becomes the child.
            ConstraintPairing pairing = (ConstraintPairing) object;
            return new PairingItemProvider(rootAdapterFactory(itemProviderAdapter),
                    (Requirement) source, pairing.getTarget(),
                    itemProviderAdapter, pairing, null, diagramElement);
        }
        return null;
    }

    public static Object createEdgeRelation(ItemProviderAdapter itemProviderAdapter,
            SCDLEdge diagramElement, EObject source, EObject object,
            EStructuralFeature.Setting setting, boolean isCreateRelationOnOpposite) {
        EStructuralFeature feature = setting.getEStructuralFeature();
        // Mirrors the constraint pairing case for edges: source is the group pairing and the
        // pairing's requirement becomes the child.
        if (feature == SCDLPackage.Literals.REQUIREMENT_GROUP_PAIRING__CONSTRAINT_PAIRINGS && isCreateRelationOnOpposite) {
            ConstraintPairing pairing = (ConstraintPairing) object;
            return new PairingItemProvider(rootAdapterFactory(itemProviderAdapter),
                    (RequirementGroupPairing) source, pairing.getRequirement(),
                    itemProviderAdapter, pairing, null, diagramElement);
        }
        return null;
    }

    private static SafetyArchitecture findSafetyArchitecture(SCDLShape shape) {
        var diagram = EObjectUtil.getAncestor(SCDLDiagram.class, shape);
        // Null when the shape sits in no SCDLDiagram; the caller then skips every group and
        // returns null.
        if (diagram != null) {
            return SCDLUtil.findModelElement(diagram, SafetyArchitecture.class);
        }
        return null;
    }

    private static AdapterFactory rootAdapterFactory(ItemProviderAdapter provider) {
        var factory = provider.getAdapterFactory();
        // New providers are built against the root of a composed factory rather than the part that
        // created this adapter.
        if (factory instanceof ComposeableAdapterFactory composeable) {
            return composeable.getRootAdapterFactory();
        }
        return factory;
    }
}

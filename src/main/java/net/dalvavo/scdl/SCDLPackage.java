/*
 * Defines the SCDL metamodel in code. The first use of eINSTANCE runs build, which creates every
 * class and feature through EPackageBuilder, registers the package under eNS_URI and fills the
 * shared SCDLFactory with one supplier per concrete class. Literals looks these up by name for the
 * model interfaces' eGet and eSet calls, so the names in build and in Literals must match.
 */
package net.dalvavo.scdl;

import static net.dalvavo.emf.common.ecore.EPackageBuilder.eClass;
import static net.dalvavo.emf.common.ecore.EPackageBuilder.feature;

import net.dalvavo.emf.common.ecore.EPackageBuilder;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EcorePackage;

/**
 * The SCDL model: requirements, elements, requirement groups, interactions, pairings, comments,
 * safety architectures and packages.
 */
public interface SCDLPackage {
    /**
     * The key under which the builder puts the package into the global EPackage registry; EMF
     * resolves a saved model's namespace to this package through it.
     */
    String eNS_URI = "http://www.dalvavo.net/scdl";

    /**
     * Built on the first use of SCDLPackage; Literals reads this field, so touching any Literals
     * constant also runs build.
     */
    EPackage eINSTANCE = build();

    /**
     * Each constant is looked up by the exact name used in build: an unknown feature name yields
     * null, and an unknown class name makes the next feature lookup throw. The declared type must
     * match what build creates, since feature casts unchecked and an attribute held in an
     * EReference constant fails while Literals initializes.
     */
    interface Literals {
        EClass SCDL_ELEMENT = eClass(eINSTANCE, "SCDLElement");
        EClass SCDL_MODEL_ELEMENT = eClass(eINSTANCE, "SCDLModelElement");
        EAttribute SCDL_MODEL_ELEMENT__ID = feature(SCDL_MODEL_ELEMENT, "id");
        EAttribute SCDL_MODEL_ELEMENT__NAME = feature(SCDL_MODEL_ELEMENT, "name");
        EAttribute SCDL_MODEL_ELEMENT__STEREOTYPE = feature(SCDL_MODEL_ELEMENT, "stereotype");
        /**
         * Defined on SCDLModelElement, so every model element has it; build retypes it from
         * EObject to Package.
         */
        EReference ELEMENT_PACKAGE = feature(SCDL_MODEL_ELEMENT, "elementPackage");
        EClass ELEMENT = eClass(eINSTANCE, "Element");
        EReference ELEMENT__CHILD_ELEMENTS = feature(ELEMENT, "childElements");
        EReference ELEMENT__REFERENCES = feature(ELEMENT, "references");
        EClass ABSTRACT_REQUIREMENT = eClass(eINSTANCE, "AbstractRequirement");
        EAttribute ABSTRACT_REQUIREMENT__ATTACHED = feature(ABSTRACT_REQUIREMENT, "attached");
        EReference ABSTRACT_REQUIREMENT__ELEMENT = feature(ABSTRACT_REQUIREMENT, "element");
        EClass REQUIREMENT = eClass(eINSTANCE, "Requirement");
        /**
         * A single, unsettable reference typed EObject, so it can point at any model object.
         */
        EReference REQUIREMENT_LINK = feature(REQUIREMENT, "link");
        EAttribute REQUIREMENT__WEIGHTED = feature(REQUIREMENT, "weighted");
        EReference REQUIREMENT__CONSTRAINT_PAIRINGS = feature(REQUIREMENT, "constraintPairings");
        EClass REQUIREMENT_GROUP = eClass(eINSTANCE, "RequirementGroup");
        EReference REQUIREMENT_GROUP__REQUIREMENTS = feature(REQUIREMENT_GROUP, "requirements");
        EReference REQUIREMENT_GROUP__GROUP_PAIRINGS = feature(REQUIREMENT_GROUP, "groupPairings");
        EClass ELEMENT_RELATION = eClass(eINSTANCE, "ElementRelation");
        EClass INTERACTION = eClass(eINSTANCE, "Interaction");
        EReference INTERACTION__SOURCE = feature(INTERACTION, "source");
        EReference INTERACTION__TARGET = feature(INTERACTION, "target");
        EClass SYSTEM_BOUNDARY_INTERACTION = eClass(eINSTANCE, "SystemBoundaryInteraction");
        EAttribute SYSTEM_BOUNDARY_INTERACTION__DIRECTION = feature(SYSTEM_BOUNDARY_INTERACTION, "direction");
        EReference SYSTEM_BOUNDARY_INTERACTION__SYSTEM_BOUNDARY = feature(SYSTEM_BOUNDARY_INTERACTION, "systemBoundary");
        EClass REQUIREMENT_GROUP_PAIRING = eClass(eINSTANCE, "RequirementGroupPairing");
        EReference REQUIREMENT_GROUP_PAIRING__GROUPS = feature(REQUIREMENT_GROUP_PAIRING, "groups");
        EReference REQUIREMENT_GROUP_PAIRING__CONSTRAINT_PAIRINGS = feature(REQUIREMENT_GROUP_PAIRING, "constraintPairings");
        EClass CONSTRAINT_PAIRING = eClass(eINSTANCE, "ConstraintPairing");
        EReference CONSTRAINT_PAIRING__TARGET = feature(CONSTRAINT_PAIRING, "target");
        EReference CONSTRAINT_PAIRING__REQUIREMENT = feature(CONSTRAINT_PAIRING, "requirement");
        EClass COMMENT = eClass(eINSTANCE, "Comment");
        EAttribute COMMENT__BODY = feature(COMMENT, "body");
        EReference COMMENT__ANNOTATED_ELEMENTS = feature(COMMENT, "annotatedElements");
        EClass WEIGHT = eClass(eINSTANCE, "Weight");
        EAttribute WEIGHT__NAME = feature(WEIGHT, "name");
        EClass WEIGHT_ASSIGNMENT = eClass(eINSTANCE, "WeightAssignment");
        EReference WEIGHT_ASSIGNMENT__SAFETY_ARCHITECTURE = feature(WEIGHT_ASSIGNMENT, "safetyArchitecture");
        /**
         * Many-valued and typed SCDLModelElement, so it can list any model element, not only
         * requirements.
         */
        EReference WEIGHT_ASSIGNMENT__REQUIREMENT = feature(WEIGHT_ASSIGNMENT, "requirement");
        EReference WEIGHT_ASSIGNMENT__WEIGHT = feature(WEIGHT_ASSIGNMENT, "weight");
        EClass SAFETY_ARCHITECTURE = eClass(eINSTANCE, "SafetyArchitecture");
        EReference ARCHITECTURE_PACKAGE = feature(SAFETY_ARCHITECTURE, "architecturePackage");
        /**
         * A single reference typed EObject; it is the first such reference of SafetyArchitecture,
         * so ReferenceUtil takes it as the architecture's link.
         */
        EReference ARCHITECTURE_CHILD = feature(SAFETY_ARCHITECTURE, "architectureChild");
        EReference SAFETY_ARCHITECTURE__INTERACTIONS = feature(SAFETY_ARCHITECTURE, "interactions");
        EReference SAFETY_ARCHITECTURE__COMMENTS = feature(SAFETY_ARCHITECTURE, "comments");
        EReference SAFETY_ARCHITECTURE__REQUIREMENT_GROUP_PAIRINGS = feature(SAFETY_ARCHITECTURE, "requirementGroupPairings");
        EReference SAFETY_ARCHITECTURE__WEIGHT_ASSIGNMENTS = feature(SAFETY_ARCHITECTURE, "weightAssignments");
        EClass PACKAGE = eClass(eINSTANCE, "Package");
        EReference PACKAGE__ELEMENTS = feature(PACKAGE, "elements");
        EReference PACKAGE__MODEL_ELEMENTS = feature(PACKAGE, "modelElements");
        EReference PACKAGE__REQUIREMENTS = feature(PACKAGE, "requirements");
        EReference PACKAGE__REQUIREMENT_GROUPS = feature(PACKAGE, "requirementGroups");
        EReference PACKAGE__REQUIREMENT_GROUP_PAIRINGS = feature(PACKAGE, "requirementGroupPairings");
        EReference PACKAGE__CONSTRAINT_PAIRINGS = feature(PACKAGE, "constraintPairings");
    }

    /**
     * Each implementation class is empty: the interface's default methods give the typed
     * accessors, Obj keeps every value, and the factory sets the EClass after construction.
     */
    class ElementImpl extends EPackageBuilder.Obj implements Element {
    }

    class RequirementImpl extends EPackageBuilder.Obj implements Requirement {
    }

    class RequirementGroupImpl extends EPackageBuilder.Obj implements RequirementGroup {
    }

    class InteractionImpl extends EPackageBuilder.Obj implements Interaction {
    }

    class SystemBoundaryInteractionImpl extends EPackageBuilder.Obj implements SystemBoundaryInteraction {
    }

    class RequirementGroupPairingImpl extends EPackageBuilder.Obj implements RequirementGroupPairing {
    }

    class ConstraintPairingImpl extends EPackageBuilder.Obj implements ConstraintPairing {
    }

    class CommentImpl extends EPackageBuilder.Obj implements Comment {
    }

    class WeightImpl extends EPackageBuilder.Obj implements Weight {
    }

    class WeightAssignmentImpl extends EPackageBuilder.Obj implements WeightAssignment {
    }

    class SafetyArchitectureImpl extends EPackageBuilder.Obj implements SafetyArchitecture {
    }

    class PackageImpl extends EPackageBuilder.Obj implements Package {
    }

    /**
     * One class serves both roles: the builder registers suppliers in it, and SCDLFactory's typed
     * create methods call its create.
     */
    class FactoryImpl extends EPackageBuilder.Factory implements SCDLFactory {
    }

    /**
     * Order matters throughout: cls needs its supertypes' EClass objects and ref needs its target
     * class, so every class is created before anything that names it.
     */
    private static EPackage build() {
        // The builder needs the concrete factory to register suppliers; SCDLFactory.eINSTANCE is a
        // FactoryImpl, so this cast succeeds and both interfaces share one factory.
        var b = new EPackageBuilder("scdl", eNS_URI, (EPackageBuilder.Factory) SCDLFactory.eINSTANCE);
        var string = EcorePackage.Literals.ESTRING;
        var bool = EcorePackage.Literals.EBOOLEAN;
        // A null supplier makes the class abstract and registers nothing, so the factory falls
        // back to EFactoryImpl.create for it.
        EClass scdlElement = b.cls("SCDLElement", SCDLElement.class, null);
        EClass modelElement = b.cls("SCDLModelElement", SCDLModelElement.class, null, scdlElement);
        b.attr(modelElement, "id", string);
        b.attr(modelElement, "name", string);
        b.attr(modelElement, "stereotype", string);
        // Typed EObject for now because Package does not exist yet; it is retyped once Package is
        // built.
        EReference elementPackage = b.ref(modelElement, "elementPackage", null, 1, false);
        EClass element = b.cls("Element", Element.class, ElementImpl::new, modelElement);
        b.ref(element, "childElements", element, -1, true);
        b.ref(element, "references", element, -1, false);
        EClass abstractRequirement = b.cls("AbstractRequirement", AbstractRequirement.class, null, modelElement);
        b.attr(abstractRequirement, "attached", bool);
        b.ref(abstractRequirement, "element", element, 1, false);
        EClass requirement = b.cls("Requirement", Requirement.class, RequirementImpl::new, abstractRequirement);
        // Unsettable, so eIsSet can tell an explicit null apart from a link that was never set.
        b.ref(requirement, "link", null, 1, false).setUnsettable(true);
        b.attr(requirement, "weighted", bool);
        EClass group = b.cls("RequirementGroup", RequirementGroup.class, RequirementGroupImpl::new, modelElement);
        b.ref(group, "requirements", requirement, -1, false);
        // No Java interface and no supplier: ElementRelation exists only as the abstract supertype
        // of interactions and requirement pairings.
        EClass relation = b.cls("ElementRelation", null, null, modelElement);
        EClass interaction = b.cls("Interaction", Interaction.class, InteractionImpl::new, relation);
        b.ref(interaction, "source", null, 1, false);
        b.ref(interaction, "target", null, 1, false);
        EClass boundaryInteraction = b.cls("SystemBoundaryInteraction", SystemBoundaryInteraction.class,
                SystemBoundaryInteractionImpl::new, interaction);
        // The enumeration is built inside this call; each literal takes its constant's name and
        // ordinal, so IN is 0 and OUT is 1.
        b.attr(boundaryInteraction, "direction", b.enumeration("BoundaryDirectionKind", BoundaryDirectionKind.class));
        b.ref(boundaryInteraction, "systemBoundary", null, 1, false);
        // Among the classes built here, only RequirementGroupPairing extends ConstraintTarget, so
        // it is the one concrete type a constraint pairing's target can take.
        EClass constraintTarget = b.cls("ConstraintTarget", ConstraintTarget.class, null, scdlElement);
        EClass pairing = b.cls("RequirementPairing", RequirementPairing.class, null, relation);
        EClass groupPairing = b.cls("RequirementGroupPairing", RequirementGroupPairing.class,
                RequirementGroupPairingImpl::new, pairing, constraintTarget);
        // A lower bound of two, which EMF checks when a Diagnostician validates the model, not
        // when the list is edited.
        b.ref(groupPairing, "groups", group, -1, false).setLowerBound(2);
        EClass constraintPairing = b.cls("ConstraintPairing", ConstraintPairing.class, ConstraintPairingImpl::new, pairing);
        b.ref(constraintPairing, "target", constraintTarget, 1, false);
        b.ref(constraintPairing, "requirement", requirement, 1, false);
        // Added only now, since groupPairing and constraintPairing must exist as target types;
        // build declares no opposites, so each side is its own list.
        b.ref(group, "groupPairings", groupPairing, -1, false);
        b.ref(groupPairing, "constraintPairings", constraintPairing, -1, false);
        b.ref(requirement, "constraintPairings", constraintPairing, -1, false);
        EClass comment = b.cls("Comment", Comment.class, CommentImpl::new, scdlElement);
        b.attr(comment, "body", string);
        b.ref(comment, "annotatedElements", scdlElement, -1, false);
        EClass weight = b.cls("Weight", Weight.class, WeightImpl::new, scdlElement);
        b.attr(weight, "name", string);
        EClass architecture = b.cls("SafetyArchitecture", SafetyArchitecture.class, SafetyArchitectureImpl::new, modelElement);
        EClass assignment = b.cls("WeightAssignment", WeightAssignment.class, WeightAssignmentImpl::new, scdlElement);
        b.ref(assignment, "safetyArchitecture", architecture, 1, false);
        b.ref(assignment, "requirement", modelElement, -1, false);
        b.ref(assignment, "weight", weight, 1, false);
        EClass pkg = b.cls("Package", Package.class, PackageImpl::new, modelElement);
        // After this retyping elementPackage is no longer an EObject reference, so
        // ReferenceUtil.linkOf, which sees inherited references first, finds link on Requirement
        // and source on Interaction instead.
        elementPackage.setEType(pkg);
        b.ref(architecture, "architecturePackage", pkg, 1, false);
        b.ref(architecture, "architectureChild", null, 1, false);
        // The architecture owns its interactions, comments, weight assignments and weights; the
        // group pairings it lists stay in whatever container holds them.
        b.ref(architecture, "interactions", interaction, -1, true);
        b.ref(architecture, "comments", comment, -1, true);
        b.ref(architecture, "requirementGroupPairings", groupPairing, -1, false);
        b.ref(architecture, "weightAssignments", assignment, -1, true);
        b.ref(architecture, "weights", weight, -1, true);
        // Containment lists; EMF keeps an object in one container at a time, so adding an element
        // to modelElements takes it out of elements or any other parent.
        b.ref(pkg, "elements", element, -1, true);
        b.ref(pkg, "modelElements", modelElement, -1, true);
        b.ref(pkg, "requirements", abstractRequirement, -1, true);
        b.ref(pkg, "requirementGroups", group, -1, true);
        b.ref(pkg, "requirementGroupPairings", groupPairing, -1, true);
        b.ref(pkg, "constraintPairings", constraintPairing, -1, true);
        return b.pkg;
    }
}

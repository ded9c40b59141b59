/*
 * Defines the SCDL notation EPackage at run time: build registers each EClass with its Java
 * interface, implementation constructor and supertypes, and adds the labels reference and the
 * text, name and owner features. Literals then fetches those classes and features by the same name
 * strings, and FactoryImpl creates instances of them. The implementation classes are empty, so all
 * behaviour comes from the interfaces' default methods over eGet.
 */
package net.dalvavo.scdl.notation;

import static net.dalvavo.emf.common.ecore.EPackageBuilder.eClass;
import static net.dalvavo.emf.common.ecore.EPackageBuilder.feature;

import net.dalvavo.dd.di.DIPackage;
import net.dalvavo.emf.common.ecore.EPackageBuilder;
import net.dalvavo.notation.NotationPackage;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EcorePackage;

/**
 * The SCDL notation model: the diagram, its shapes, labels and edges.
 */
public interface SCDLNotationPackage {
    String eNS_URI = "http://www.dalvavo.net/scdl/notation";

    int SCDL_DIAGRAM_ELEMENT__LABELS = 9;
    int SCDL_LABEL__TEXT = 12;

    /**
     * Initialised by build when the interface is first used; Literals reads this field, so its
     * constants resolve against the finished package.
     */
    EPackage eINSTANCE = build();

    /**
     * Every name here must match the string build passes to b.cls, b.attr or b.ref; this interface
     * is initialised on first use and reads eINSTANCE, so the package is built before any constant
     * is looked up.
     */
    interface Literals {
        EClass SCDL_DIAGRAM_ELEMENT = eClass(eINSTANCE, "SCDLDiagramElement");
        EReference SCDL_DIAGRAM_ELEMENT__LABELS = feature(SCDL_DIAGRAM_ELEMENT, "labels");
        EClass SCDL_SHAPE = eClass(eINSTANCE, "SCDLShape");
        EClass SCDL_SYSTEM_BOUNDARY_SHAPE = eClass(eINSTANCE, "SCDLSystemBoundaryShape");
        EClass SCDL_GRAPHICAL_SHAPE = eClass(eINSTANCE, "SCDLGraphicalShape");
        EClass SCDL_LABEL = eClass(eINSTANCE, "SCDLLabel");
        EAttribute SCDL_LABEL__TEXT = feature(SCDL_LABEL, "text");
        EClass SCDL_ID_LABEL = eClass(eINSTANCE, "SCDLIdLabel");
        EClass SCDL_KEYWORD_LABEL = eClass(eINSTANCE, "SCDLKeywordLabel");
        EClass SCDL_WEIGHT_LABEL = eClass(eINSTANCE, "SCDLWeightLabel");
        EClass SCDL_NAME_LABEL = eClass(eINSTANCE, "SCDLNameLabel");
        EClass SCDL_STEREOTYPE_LABEL = eClass(eINSTANCE, "SCDLStereotypeLabel");
        EClass SCDL_DESCRIPTION_LABEL = eClass(eINSTANCE, "SCDLDescriptionLabel");
        EClass SCDL_TEXT_LABEL = eClass(eINSTANCE, "SCDLTextLabel");
        EClass SCDL_TYPE_LABEL = eClass(eINSTANCE, "SCDLTypeLabel");
        EClass SCDL_VALUE_LABEL = eClass(eINSTANCE, "SCDLValueLabel");
        EClass SCDL_CONDITION_LABEL = eClass(eINSTANCE, "SCDLConditionLabel");
        EClass SHAPE_LABEL = eClass(eINSTANCE, "ShapeLabel");
        EClass EDGE_LABEL = eClass(eINSTANCE, "EdgeLabel");
        EClass SCDL_COMMENT_SHAPE = eClass(eINSTANCE, "SCDLCommentShape");
        EClass SCDL_REQUIREMENT_SHAPE = eClass(eINSTANCE, "SCDLRequirementShape");
        EClass SCDL_NOTE_SHAPE = eClass(eINSTANCE, "SCDLNoteShape");
        EClass SCDL_ELEMENT_SHAPE = eClass(eINSTANCE, "SCDLElementShape");
        EClass SCDL_PACKAGE_SHAPE = eClass(eINSTANCE, "SCDLPackageShape");
        EClass SCDL_EDGE = eClass(eINSTANCE, "SCDLEdge");
        EClass SCDL_INTERACTION_EDGE = eClass(eINSTANCE, "SCDLInteractionEdge");
        EClass SCDL_SYSTEM_BOUNDARY_INTERACTION_EDGE = eClass(eINSTANCE, "SCDLSystemBoundaryInteractionEdge");
        EClass SCDL_COMPARTMENT = eClass(eINSTANCE, "SCDLCompartment");
        EClass SCDL_NOTE = eClass(eINSTANCE, "SCDLNote");
        EClass SCDL_TEXT = eClass(eINSTANCE, "SCDLText");
        EClass SCDL_FRAME = eClass(eINSTANCE, "SCDLFrame");
        EClass SCDL_IMAGE = eClass(eINSTANCE, "SCDLImage");
        EClass SCDL_GROUP = eClass(eINSTANCE, "SCDLGroup");
        EClass SCDL_DIAGRAM = eClass(eINSTANCE, "SCDLDiagram");
        EAttribute SCDL_DIAGRAM__NAME = feature(SCDL_DIAGRAM, "name");
        EReference OWNER = feature(SCDL_DIAGRAM, "owner");
    }

    /**
     * Used for the six plain element classes built in the final loop; SCDLDiagramElement itself is
     * registered without a constructor.
     */
    class SCDLDiagramElementImpl extends EPackageBuilder.Obj implements SCDLDiagramElement {
    }

    /**
     * Shared by SCDLShape and the five shape subclasses that have no interface of their own.
     */
    class SCDLShapeImpl extends EPackageBuilder.Obj implements SCDLShape {
    }

    class SCDLSystemBoundaryShapeImpl extends EPackageBuilder.Obj implements SCDLSystemBoundaryShape {
    }

    class SCDLGraphicalShapeImpl extends EPackageBuilder.Obj implements SCDLGraphicalShape {
    }

    /**
     * Shared by SCDLLabel and the nine label kinds built in the first loop.
     */
    class SCDLLabelImpl extends EPackageBuilder.Obj implements SCDLLabel {
    }

    class SCDLIdLabelImpl extends EPackageBuilder.Obj implements SCDLIdLabel {
    }

    class SCDLKeywordLabelImpl extends EPackageBuilder.Obj implements SCDLKeywordLabel {
    }

    class SCDLWeightLabelImpl extends EPackageBuilder.Obj implements SCDLWeightLabel {
    }

    class SCDLEdgeImpl extends EPackageBuilder.Obj implements SCDLEdge {
    }

    class SCDLDiagramImpl extends EPackageBuilder.Obj implements SCDLDiagram {
    }

    /**
     * The factory class that SCDLNotationFactory.eINSTANCE instantiates; build relies on it being
     * an EPackageBuilder.Factory.
     */
    class FactoryImpl extends EPackageBuilder.Factory implements SCDLNotationFactory {
    }

    /**
     * Registers classes so that each supertype exists before its subclasses (element, then shape,
     * then label), since cls takes the supertype EClass objects as arguments.
     */
    private static EPackage build() {
        var b = new EPackageBuilder("scdlnotation", eNS_URI, (EPackageBuilder.Factory) SCDLNotationFactory.eINSTANCE);
        // The base element derives from the notation DiagramElement and is registered without a
        // constructor.
        EClass element = b.cls("SCDLDiagramElement", SCDLDiagramElement.class, null, NotationPackage.Literals.DIAGRAM_ELEMENT);
        // SCDLShape and SCDLGraphicalShape both derive from the element and the notation Shape,
        // independently of each other.
        EClass shape = b.cls("SCDLShape", SCDLShape.class, SCDLShapeImpl::new, element, NotationPackage.Literals.SHAPE);
        b.cls("SCDLSystemBoundaryShape", SCDLSystemBoundaryShape.class, SCDLSystemBoundaryShapeImpl::new, shape);
        b.cls("SCDLGraphicalShape", SCDLGraphicalShape.class, SCDLGraphicalShapeImpl::new, element, NotationPackage.Literals.SHAPE);
        // Labels are shapes: SCDLLabel derives from SCDLShape, and the labels reference, declared
        // after it, can point at it.
        EClass label = b.cls("SCDLLabel", SCDLLabel.class, SCDLLabelImpl::new, shape);
        // Many-valued labels on every diagram element; -1 is EMF's unbounded upper bound.
        b.ref(element, "labels", label, -1, true);
        b.attr(label, "text", EcorePackage.Literals.ESTRING);
        b.cls("SCDLIdLabel", SCDLIdLabel.class, SCDLIdLabelImpl::new, label);
        b.cls("SCDLKeywordLabel", SCDLKeywordLabel.class, SCDLKeywordLabelImpl::new, label);
        b.cls("SCDLWeightLabel", SCDLWeightLabel.class, SCDLWeightLabelImpl::new, label);
        // These label kinds pass no interface and share SCDLLabelImpl, so they differ only in
        // their EClass.
        for (String name : new String[] {"SCDLNameLabel", "SCDLStereotypeLabel", "SCDLDescriptionLabel", "SCDLTextLabel",
                "SCDLTypeLabel", "SCDLValueLabel", "SCDLConditionLabel", "ShapeLabel", "EdgeLabel"}) {
            b.cls(name, null, SCDLLabelImpl::new, label);
        }
        for (String name : new String[] {"SCDLCommentShape", "SCDLRequirementShape", "SCDLNoteShape", "SCDLElementShape",
                "SCDLPackageShape"}) {
            b.cls(name, null, SCDLShapeImpl::new, shape);
        }
        // SCDLEdge adds the notation Edge as its second supertype; its two subclasses reuse
        // SCDLEdgeImpl.
        EClass edge = b.cls("SCDLEdge", SCDLEdge.class, SCDLEdgeImpl::new, element, NotationPackage.Literals.EDGE);
        b.cls("SCDLInteractionEdge", null, SCDLEdgeImpl::new, edge);
        b.cls("SCDLSystemBoundaryInteractionEdge", null, SCDLEdgeImpl::new, edge);
        for (String name : new String[] {"SCDLCompartment", "SCDLNote", "SCDLText", "SCDLFrame", "SCDLImage", "SCDLGroup"}) {
            b.cls(name, null, SCDLDiagramElementImpl::new, element);
        }
        // The diagram is both an SCDL element and a DI Diagram, with a string name and an owner
        // reference whose type is left null.
        EClass diagram = b.cls("SCDLDiagram", SCDLDiagram.class, SCDLDiagramImpl::new, element, DIPackage.Literals.DIAGRAM);
        b.attr(diagram, "name", EcorePackage.Literals.ESTRING);
        b.ref(diagram, "owner", null, 1, false);
        // b.pkg is the EPackage that becomes eINSTANCE.
        return b.pkg;
    }
}

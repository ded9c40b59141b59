/*
 * Creates SCDL notation objects by EClass: each method passes a Literals class of
 * SCDLNotationPackage to EFactory.create and casts the result to an interface that the
 * implementation class registered for it in build implements. Classes built without their own
 * interface share a generic implementation, so their creators return SCDLShape, SCDLLabel,
 * SCDLEdge or SCDLDiagramElement.
 */
package net.dalvavo.scdl.notation;

import org.eclipse.emf.ecore.EFactory;

/**
 * Creates SCDL notation objects.
 */
public interface SCDLNotationFactory extends EFactory {
    /**
     * The shared factory; SCDLNotationPackage.build hands this same instance to its
     * EPackageBuilder, casting it to EPackageBuilder.Factory, which FactoryImpl extends.
     */
    SCDLNotationFactory eINSTANCE = new SCDLNotationPackage.FactoryImpl();

    default SCDLDiagram createSCDLDiagram() {
        return (SCDLDiagram) create(SCDLNotationPackage.Literals.SCDL_DIAGRAM);
    }

    default SCDLShape createSCDLShape() {
        return (SCDLShape) create(SCDLNotationPackage.Literals.SCDL_SHAPE);
    }

    default SCDLSystemBoundaryShape createSCDLSystemBoundaryShape() {
        return (SCDLSystemBoundaryShape) create(SCDLNotationPackage.Literals.SCDL_SYSTEM_BOUNDARY_SHAPE);
    }

    /**
     * SCDLGraphicalShape derives from SCDLDiagramElement and Shape but not from SCDLShape, so it
     * has its own return type.
     */
    default SCDLGraphicalShape createSCDLGraphicalShape() {
        return (SCDLGraphicalShape) create(SCDLNotationPackage.Literals.SCDL_GRAPHICAL_SHAPE);
    }

    /**
     * Comment, requirement, note, element and package shapes are built with SCDLShapeImpl and no
     * interface of their own, hence the SCDLShape return type.
     */
    default SCDLShape createSCDLCommentShape() {
        return (SCDLShape) create(SCDLNotationPackage.Literals.SCDL_COMMENT_SHAPE);
    }

    default SCDLShape createSCDLRequirementShape() {
        return (SCDLShape) create(SCDLNotationPackage.Literals.SCDL_REQUIREMENT_SHAPE);
    }

    default SCDLShape createSCDLNoteShape() {
        return (SCDLShape) create(SCDLNotationPackage.Literals.SCDL_NOTE_SHAPE);
    }

    default SCDLShape createSCDLElementShape() {
        return (SCDLShape) create(SCDLNotationPackage.Literals.SCDL_ELEMENT_SHAPE);
    }

    default SCDLShape createSCDLPackageShape() {
        return (SCDLShape) create(SCDLNotationPackage.Literals.SCDL_PACKAGE_SHAPE);
    }

    default SCDLLabel createSCDLLabel() {
        return (SCDLLabel) create(SCDLNotationPackage.Literals.SCDL_LABEL);
    }

    /**
     * Id, keyword and weight labels have their own interfaces and implementation classes, so these
     * three creators return them.
     */
    default SCDLIdLabel createSCDLIdLabel() {
        return (SCDLIdLabel) create(SCDLNotationPackage.Literals.SCDL_ID_LABEL);
    }

    default SCDLKeywordLabel createSCDLKeywordLabel() {
        return (SCDLKeywordLabel) create(SCDLNotationPackage.Literals.SCDL_KEYWORD_LABEL);
    }

    default SCDLWeightLabel createSCDLWeightLabel() {
        return (SCDLWeightLabel) create(SCDLNotationPackage.Literals.SCDL_WEIGHT_LABEL);
    }

    /**
     * The remaining label kinds all use SCDLLabelImpl, so a caller tells them apart only by
     * eClass, not by Java type.
     */
    default SCDLLabel createSCDLNameLabel() {
        return (SCDLLabel) create(SCDLNotationPackage.Literals.SCDL_NAME_LABEL);
    }

    default SCDLLabel createSCDLStereotypeLabel() {
        return (SCDLLabel) create(SCDLNotationPackage.Literals.SCDL_STEREOTYPE_LABEL);
    }

    default SCDLLabel createSCDLDescriptionLabel() {
        return (SCDLLabel) create(SCDLNotationPackage.Literals.SCDL_DESCRIPTION_LABEL);
    }

    default SCDLLabel createSCDLTextLabel() {
        return (SCDLLabel) create(SCDLNotationPackage.Literals.SCDL_TEXT_LABEL);
    }

    default SCDLLabel createSCDLTypeLabel() {
        return (SCDLLabel) create(SCDLNotationPackage.Literals.SCDL_TYPE_LABEL);
    }

    default SCDLLabel createSCDLValueLabel() {
        return (SCDLLabel) create(SCDLNotationPackage.Literals.SCDL_VALUE_LABEL);
    }

    default SCDLLabel createSCDLConditionLabel() {
        return (SCDLLabel) create(SCDLNotationPackage.Literals.SCDL_CONDITION_LABEL);
    }

    default SCDLEdge createSCDLEdge() {
        return (SCDLEdge) create(SCDLNotationPackage.Literals.SCDL_EDGE);
    }

    /**
     * Interaction and boundary interaction edges are subclasses of SCDLEdge built with
     * SCDLEdgeImpl.
     */
    default SCDLEdge createSCDLInteractionEdge() {
        return (SCDLEdge) create(SCDLNotationPackage.Literals.SCDL_INTERACTION_EDGE);
    }

    default SCDLEdge createSCDLSystemBoundaryInteractionEdge() {
        return (SCDLEdge) create(SCDLNotationPackage.Literals.SCDL_SYSTEM_BOUNDARY_INTERACTION_EDGE);
    }

    /**
     * Compartment, note, text, frame, image and group derive directly from SCDLDiagramElement and
     * use SCDLDiagramElementImpl, so in Java they are neither shapes nor edges.
     */
    default SCDLDiagramElement createSCDLCompartment() {
        return (SCDLDiagramElement) create(SCDLNotationPackage.Literals.SCDL_COMPARTMENT);
    }

    default SCDLDiagramElement createSCDLNote() {
        return (SCDLDiagramElement) create(SCDLNotationPackage.Literals.SCDL_NOTE);
    }

    default SCDLDiagramElement createSCDLText() {
        return (SCDLDiagramElement) create(SCDLNotationPackage.Literals.SCDL_TEXT);
    }

    default SCDLDiagramElement createSCDLFrame() {
        return (SCDLDiagramElement) create(SCDLNotationPackage.Literals.SCDL_FRAME);
    }

    default SCDLDiagramElement createSCDLImage() {
        return (SCDLDiagramElement) create(SCDLNotationPackage.Literals.SCDL_IMAGE);
    }

    default SCDLDiagramElement createSCDLGroup() {
        return (SCDLDiagramElement) create(SCDLNotationPackage.Literals.SCDL_GROUP);
    }
}

/*
 * Prepares a new SCDL diagram element for insertion by appending, into one compound command,
 * creation commands for those of its model elements not yet in the model, followed by the commands
 * that give it labels, default size, styles and connections. prepare runs two passes in order.
 * First, CommandParameterSwitch chooses a container and feature for each missing model element
 * from the diagram or element being drawn on. Then ShapeInitSwitch, with its nested
 * LabelInitSwitch, appends notation setup that depends on the element's kind. Small switches map
 * model element kinds to preference keys for label visibility, and to type keys that name styles
 * and default sizes.
 */
package app.syvatec.command;

import com.google.common.base.Strings;
import com.google.common.collect.Iterables;

import java.util.Collections;

import app.AppSettings;
import net.dalvavo.dd.di.DiagramElement;
import net.dalvavo.emf.common.ecore.EObjectUtil;
import net.dalvavo.notation.NotationPackage;
import net.dalvavo.notation.Shape;
import net.dalvavo.notation.Size;
import net.dalvavo.project.Facet;
import net.dalvavo.project.Project;
import net.dalvavo.project.ProjectUtil;
import net.dalvavo.scdl.AbstractRequirement;
import net.dalvavo.scdl.Comment;
import net.dalvavo.scdl.ConstraintPairing;
import net.dalvavo.scdl.Element;
import net.dalvavo.scdl.Interaction;
import net.dalvavo.scdl.Requirement;
import net.dalvavo.scdl.RequirementGroup;
import net.dalvavo.scdl.RequirementGroupPairing;
import net.dalvavo.scdl.RequirementPairing;
import net.dalvavo.scdl.SCDLElement;
import net.dalvavo.scdl.SCDLModelElement;
import net.dalvavo.scdl.SCDLPackage;
import net.dalvavo.scdl.SafetyArchitecture;
import net.dalvavo.scdl.SystemBoundaryInteraction;
import net.dalvavo.scdl.notation.SCDLDiagram;
import net.dalvavo.scdl.notation.SCDLDiagramElement;
import net.dalvavo.scdl.notation.SCDLEdge;
import net.dalvavo.scdl.notation.SCDLIdLabel;
import net.dalvavo.scdl.notation.SCDLKeywordLabel;
import net.dalvavo.scdl.notation.SCDLLabel;
import net.dalvavo.scdl.notation.SCDLNotationFactory;
import net.dalvavo.scdl.notation.SCDLNotationPackage;
import net.dalvavo.scdl.notation.SCDLShape;
import net.dalvavo.scdl.notation.SCDLSystemBoundaryShape;
import net.dalvavo.scdl.notation.SCDLWeightLabel;

import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.common.command.CompoundCommand;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.edit.command.AddCommand;
import org.eclipse.emf.edit.command.CommandParameter;
import org.eclipse.emf.edit.command.CreateChildCommand;
import org.eclipse.emf.edit.command.SetCommand;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Initialize SCDL diagram elements.
 *
 */
public class InitializeScdlDiagramElementCommand extends CompoundCommand {

    static final Logger logger = LoggerFactory.getLogger(InitializeScdlDiagramElementCommand.class);

    protected EditingDomain editingDomain;

    /**
     * The diagram or diagram element the new element is placed on; it supplies the parent element,
     * parent package, safety architecture and project.
     */
    protected EObject diagramObject;

    /**
     * The new diagram element; it is typed Object, but prepare requires an SCDLDiagramElement, and
     * the pairing cases check whether it is an SCDLEdge.
     */
    protected Object diagramElement;

    /**
     * Index stored in the command parameter built for a requirement pairing.
     */
    protected int pairingIndex;

    /**
     * Constructor.
     *
     * @param editingDomain
     * @param diagramObject
     * @param diagramElement
     * @param pairingIndex
     */
    public InitializeScdlDiagramElementCommand(EditingDomain editingDomain, EObject diagramObject, Object diagramElement,
            int pairingIndex) {

        super("InitializeSCDLDiagramElementCommand", "InitializeSCDLDiagramElementCommand");
        this.editingDomain = editingDomain;
        this.diagramObject = diagramObject;
        this.diagramElement = diagramElement;
        this.pairingIndex = pairingIndex;
    }

    @Override
    protected boolean prepare() {
        // Missing inputs leave the command unexecutable, with nothing appended.
        if (diagramObject == null || diagramElement == null) {
            return false;
        }

        SCDLDiagramElement sCDLDiagramElement = (SCDLDiagramElement) diagramElement;
        EList<SCDLElement> sCDLElements = sCDLDiagramElement.getModelElements();
        if (!sCDLElements.isEmpty()) {
            for (SCDLElement sCDLElement : sCDLElements) {
                // Only model elements not yet present in the editing domain's model get a creation
                // command; any one that cannot be placed fails the whole prepare.
                if (!EObjectUtil.existsInModel(editingDomain, sCDLElement)) {
                    if (!appendElementCommand(sCDLElement)) {
                        return false;
                    }
                }
            }
        }

        // Fails when no initialization case applies, even if creation commands were already
        // appended.
        if (!shouldInitialize(sCDLDiagramElement)) {
            return false;
        }

        // An empty compound would fail CompoundCommand.prepare, so a diagram element that needed
        // no commands still counts as executable; otherwise every appended command must be able to
        // execute.
        return isEmpty() ? true : super.prepare();
    }

    /**
     * If the given element doesn't exist in the model then append a command
     * to create the element.
     *
     * @param e
     * @return If need to create a new element returns true, else return false.
     */
    protected boolean appendElementCommand(SCDLElement e) {
        // The parameter names the owner, feature and value of the new child; the owner is also
        // reported as the affected object.
        CommandParameter commandParameter = new CommandParameterSwitch().doSwitch(e);
        if (commandParameter == null) {
            return false;
        }

        // The all-null parameter built for a requirement pairing is rejected here, so such an
        // element makes prepare return false.
        if (commandParameter.getOwner() == null && commandParameter.getFeature() == null
                && commandParameter.getValue() == null) {
            return false;
        }

        Object owner = commandParameter.getOwner();
        append(CreateChildCommand.create(editingDomain, owner, commandParameter,
                Collections.singleton(owner)));
        return true;
    }

    /**
     * Appends the commands that initialize the given diagram element.
     *
     * @param diagramElement
     * @return whether the diagram element was initialized
     */
    protected boolean shouldInitialize(SCDLDiagramElement diagramElement) {
        Boolean value = new ShapeInitSwitch().doSwitch(diagramElement);
        // A null switch result counts as not initialized.
        return value == null ? false : value;
    }

    protected Facet getProject() {
        // Yields null when no project is found for diagramObject, and otherwise the project's SCDL
        // facet.
        Project project = ProjectUtil.findProject(editingDomain.getResourceSet(), diagramObject);
        return project == null ? null : project.getFacet(net.dalvavo.scdl.ScdlConstants.FACET_ID);
    }

    /**
     * Chooses where each missing model element is inserted, based on diagramObject; each case
     * defers to the base switch when its container cannot be found.
     */
    protected class CommandParameterSwitch extends ScdlElementSwitch<CommandParameter> {

        @Override
        public CommandParameter caseElement(Element object) {
            // An element drawn onto another element's shape becomes that element's child;
            // otherwise it goes into the diagram's package.
            Element targetElement = getParentElement();
            if (targetElement != null) {
                return new CommandParameter(targetElement, SCDLPackage.Literals.ELEMENT__CHILD_ELEMENTS, object);
            }
            net.dalvavo.scdl.Package targetPackage = getParentPackage();
            if (targetPackage != null) {
                return new CommandParameter(targetPackage, SCDLPackage.Literals.PACKAGE__ELEMENTS, object);
            }
            return super.caseElement(object);
        }

        @Override
        public CommandParameter caseSCDLModelElement(SCDLModelElement object) {

            // Model elements go into the package that holds the diagram's owner.
            net.dalvavo.scdl.Package targetPackage = getParentPackage();
            if (targetPackage != null) {
                return new CommandParameter(targetPackage, SCDLPackage.Literals.PACKAGE__MODEL_ELEMENTS, object);
            }

            return super.caseSCDLModelElement(object);

        }

        @Override
        public CommandParameter caseInteraction(Interaction object) {
            // Interactions, like comments, belong to the safety architecture shown by the diagram,
            // not to a package.
            SafetyArchitecture safetyArchitecture = getSafetyArchitecture();
            if (safetyArchitecture != null) {
                return new CommandParameter(safetyArchitecture,
                        SCDLPackage.Literals.SAFETY_ARCHITECTURE__INTERACTIONS, object);
            }

            return super.caseInteraction(object);
        }

        @Override
        public CommandParameter caseAbstractRequirement(AbstractRequirement object) {
            net.dalvavo.scdl.Package targetPackage = getParentPackage();
            if (targetPackage != null) {
                return new CommandParameter(targetPackage, SCDLPackage.Literals.PACKAGE__REQUIREMENTS, object);
            }

            return super.caseAbstractRequirement(object);
        }

        @Override
        public CommandParameter caseRequirementGroup(RequirementGroup object) {
            net.dalvavo.scdl.Package targetPackage = getParentPackage();
            if (targetPackage != null) {
                return new CommandParameter(targetPackage, SCDLPackage.Literals.PACKAGE__REQUIREMENT_GROUPS, object);
            }

            return super.caseRequirementGroup(object);
        }

        @Override
        public CommandParameter caseComment(Comment object) {
            SafetyArchitecture safetyArchitecture = getSafetyArchitecture();
            if (safetyArchitecture != null) {
                return new CommandParameter(safetyArchitecture, SCDLPackage.Literals.SAFETY_ARCHITECTURE__COMMENTS,
                        object);
            }

            return super.caseComment(object);
        }

        @Override
        public CommandParameter caseRequirementPairing(RequirementPairing object) {
            // Only the index is set; owner, feature and value stay null, which
            // appendElementCommand treats as no placement.
            return new CommandParameter(null, null, null, pairingIndex);
        }

        @Override
        public CommandParameter caseRequirementGroupPairing(RequirementGroupPairing object) {
            net.dalvavo.scdl.Package targetPackage = null;
            // For an edge, the pairing goes into the package of the group shown at the edge's
            // source, and otherwise into the diagram's package.
            if (diagramElement instanceof SCDLEdge) {
                RequirementGroup group = SCDLUtil.findModelElement(
                        ((SCDLEdge) diagramElement).getSource(), RequirementGroup.class);
                if (group != null) {
                    targetPackage = EObjectUtil.getAncestor(net.dalvavo.scdl.Package.class,
                            group);
                }
            }

            if (targetPackage == null) {
                targetPackage = getParentPackage();
            }
            if (targetPackage != null) {
                return new CommandParameter(targetPackage, SCDLPackage.Literals.PACKAGE__REQUIREMENT_GROUP_PAIRINGS,
                        object);
            }

            return super.caseRequirementGroupPairing(object);
        }

        @Override
        public CommandParameter caseConstraintPairing(ConstraintPairing object) {
            net.dalvavo.scdl.Package targetPackage = null;
            // Tries the package of the requirement shown at the edge's source, then at its target,
            // then the diagram's package; e.g. an edge from a non-requirement shape to a
            // requirement in package P stores the pairing in P.
            if (diagramElement instanceof SCDLEdge) {
                SCDLEdge scdlEdge = (SCDLEdge) diagramElement;
                Requirement req = SCDLUtil.findModelElement(scdlEdge.getSource(), Requirement.class);
                if (req != null) {
                    targetPackage = EObjectUtil.getAncestor(net.dalvavo.scdl.Package.class,
                            req);
                }
                if (targetPackage == null) {
                    req = SCDLUtil.findModelElement(scdlEdge.getTarget(), Requirement.class);
                    if (req != null) {
                        targetPackage = EObjectUtil.getAncestor(
                                net.dalvavo.scdl.Package.class, req);
                    }
                }
            }

            if (targetPackage == null) {
                targetPackage = getParentPackage();
            }
            if (targetPackage != null) {
                return new CommandParameter(targetPackage, SCDLPackage.Literals.PACKAGE__CONSTRAINT_PAIRINGS, object);
            }

            return super.caseConstraintPairing(object);
        }

        private Element getParentElement() {
            // Requires diagramObject to be an SCDLDiagramElement; only its first model element is
            // considered, and null results when that is not an Element.
            SCDLElement sCDLElement = Iterables.getFirst(((SCDLDiagramElement) diagramObject).getModelElements(), null);
            if (sCDLElement instanceof Element) {
                return (Element) sCDLElement;
            }
            return null;
        }

        private net.dalvavo.scdl.Package getParentPackage() {
            // Finds the diagram that encloses diagramObject and returns the package above that
            // diagram's owner; diagramObject must lie within an SCDLDiagram.
            SCDLDiagram sCDLDiagram = EObjectUtil.getAncestor(SCDLDiagram.class, diagramObject);
            return EObjectUtil.getAncestor(net.dalvavo.scdl.Package.class, sCDLDiagram.getOwner());
        }

        private SafetyArchitecture getSafetyArchitecture() {
            // Only the diagram's first model element can count as its safety architecture.
            SCDLElement sCDLElement = Iterables.getFirst(
                    EObjectUtil.getAncestor(SCDLDiagram.class, diagramObject).getModelElements(), null);
            if (sCDLElement instanceof SafetyArchitecture) {
                return (SafetyArchitecture) sCDLElement;
            }
            return null;
        }
    }

    /**
     * Appends the commands that initialize labels, styles and sizes of SCDL
     * diagram elements.
     */
    protected class ShapeInitSwitch extends SCDLNotationSwitch<Boolean> {

        /**
         * Style resource names for labels: labelKey styles a comment's name label, nameKey every
         * other name label, and weightKey also forms the weight label's size preference.
         */
        private final String labelKey = "label";

        private final String idKey = "scdl_id";

        private final String weightKey = "scdl_weight";

        private final String keywordKey = "scdl_keyword";

        private final String nameKey = "scdl_name";

        @Override
        public Boolean caseSCDLShape(SCDLShape scdlShape) {
            if (scdlShape instanceof SCDLSystemBoundaryShape) {
                // currently, nothing to do for system boundary
                return null;
            }

            // A shape that shows no SCDL element gets no labels, size or style by kind.
            SCDLElement element = SCDLUtil.findModelElement(scdlShape, SCDLElement.class);
            if (element == null) {
                return null;
            }
            // All four labels are created up front; which ones are used depends on the element's
            // exact class, so subclasses of these four classes get no labels here.
            SCDLIdLabel idLabel = SCDLNotationFactory.eINSTANCE.createSCDLIdLabel();
            SCDLKeywordLabel keywordLabel = SCDLNotationFactory.eINSTANCE.createSCDLKeywordLabel();
            SCDLLabel nameLabel = SCDLNotationFactory.eINSTANCE.createSCDLLabel();
            SCDLWeightLabel weightLabel = SCDLNotationFactory.eINSTANCE.createSCDLWeightLabel();

            // The label order in each call is the order in which add commands are appended, and so
            // the order in the shape's labels list: a requirement gets id, weight, keyword, then
            // name.
            if (element.eClass() == SCDLPackage.Literals.REQUIREMENT) {
                addLabels(element, scdlShape, idLabel, weightLabel, keywordLabel, nameLabel);
            } else if (element.eClass() == SCDLPackage.Literals.ELEMENT) {
                addLabels(element, scdlShape, idLabel, weightLabel, nameLabel);
            } else if (element.eClass() == SCDLPackage.Literals.REQUIREMENT_GROUP) {
                addLabels(element, scdlShape, idLabel, keywordLabel, nameLabel);
            } else if (element.eClass() == SCDLPackage.Literals.COMMENT) {
                addLabels(element, scdlShape, nameLabel);
            }

            // The type key names both the default size preference and the style; kinds without a
            // key get neither.
            String typeKey = new ElementTypeNameSwitch().doSwitch(element);
            if (typeKey != null) {
                setDefaultSize(scdlShape, typeKey);
                append(createStyleCommand(scdlShape, typeKey));
            }

            return super.caseSCDLShape(scdlShape);
        }

        @Override
        public Boolean caseSCDLEdge(SCDLEdge edge) {

            // An edge that leaves a comment is styled as a note anchor and gets no labels or
            // connect commands.
            if (edge.getSource() != null && SCDLUtil.hasModelElement(edge.getSource(), Comment.class)) {
                append(StyleCommandFactory.createApplyStyleCommand(editingDomain, edge, getProject(), "note_anchor"));
                return super.caseSCDLEdge(edge);
            }

            SCDLElement element = SCDLUtil.findModelElement(edge, SCDLElement.class);
            SCDLIdLabel idLabel = SCDLNotationFactory.eINSTANCE.createSCDLIdLabel();
            SCDLLabel nameLabel = SCDLNotationFactory.eINSTANCE.createSCDLLabel();

            // An edge showing a requirement group uses the constraint pairing style and gets no
            // labels.
            if (element instanceof RequirementGroup) {
                append(StyleCommandFactory.createApplyStyleCommand(editingDomain, edge, getProject(),
                        "constraint_pairing"));
            } else {
                String typeKey = new ElementTypeNameSwitch().doSwitch(element);
                if (typeKey != null) {
                    addLabels(element, edge, idLabel, nameLabel);
                    append(StyleCommandFactory.createApplyStyleCommand(editingDomain, edge, getProject(), typeKey));
                }
            }

            // Connect commands for both ends are appended last, after the labels and the style.
            append(new EdgeConnectCommand(editingDomain, edge, EndpointRole.SOURCE, edge.getSource()));
            append(new EdgeConnectCommand(editingDomain, edge, EndpointRole.TARGET, edge.getTarget()));

            return super.caseSCDLEdge(edge);
        }

        @Override
        public Boolean defaultCase(EObject object) {
            // Objects that match no case are reported as not initialized.
            return false;
        }

        @Override
        public Boolean caseDiagramElement(DiagramElement object) {
            // A diagram element that reaches this case gets the project's font style and counts as
            // initialized.
            Project project = ProjectUtil.getProject(diagramObject);
            append(new OptionalCommand(
                    StyleCommandFactory.createApplyProjectStyleCommand(editingDomain, object, project, "font")));
            return true;
        }

        private void addLabels(SCDLElement element, SCDLDiagramElement diagramElement, SCDLLabel... labels) {

            // Null entries are skipped; a label is linked to the element and added to the labels
            // feature only when its LabelInitSwitch case accepts it, and by then that case has
            // already appended the label's own init and style commands.
            for (SCDLLabel label : labels) {
                if (label == null) {
                    continue;
                }
                if (new LabelInitSwitch(diagramElement).doSwitch(label)) {
                    // The model element is set directly on the new label object before the add
                    // command is appended, so it is already in place when the label is added.
                    SCDLUtil.addModelElement(label, element);
                    append(AddCommand.create(editingDomain, diagramElement,
                            SCDLNotationPackage.Literals.SCDL_DIAGRAM_ELEMENT__LABELS, label));
                }
            }
        }

        private Command createStyleCommand(EObject diagramObject, String scdlResourceName) {
            return StyleCommandFactory.createApplyStyleCommand(editingDomain, diagramObject, getProject(),
                    scdlResourceName);
        }

        private void setDefaultSize(Shape shape, String key) {
            // An existing size is kept; otherwise the size comes from the preference
            // scdl.<key>.default_size, e.g. key requirement reads scdl.requirement.default_size,
            // and nothing is set when that preference gives no size.
            if (shape.getSize() == null) {
                Size size = DefaultSizePreferences.getSize("scdl."
                        + key + ".default_size");
                if (size != null) {
                    append(SetCommand.create(editingDomain, shape, NotationPackage.Literals.SHAPE__SIZE,
                            size));
                }
            }
        }

        private class LabelInitSwitch extends SCDLNotationSwitch<Boolean> {

            /**
             * The diagram element whose model element decides label visibility.
             */
            private SCDLDiagramElement diagramElement;

            public LabelInitSwitch(SCDLDiagramElement diagramElement) {
                this.diagramElement = diagramElement;
            }

            private boolean isVisible(String visibilityKey) {
                // if key is null or empty, returns true.
                return Strings.isNullOrEmpty(visibilityKey) ? true : AppSettings.preferences.getBoolean(visibilityKey);
            }

            @Override
            public Boolean caseSCDLIdLabel(SCDLIdLabel object) {
                // Visibility is read from the preference named for the element's kind; a null or
                // empty key leaves the label visible.
                SCDLElement element = SCDLUtil.findModelElement(diagramElement, SCDLElement.class);
                if (!isVisible(new IdVisibilityKeySwitch().doSwitch(element))) {
                    return false;
                }

                append(LabelCommandFactory.createInitCommand(editingDomain, object));
                append(createStyleCommand(object, idKey));
                return true;
            }

            @Override
            public Boolean caseSCDLKeywordLabel(SCDLKeywordLabel object) {
                SCDLElement element = SCDLUtil.findModelElement(diagramElement, SCDLElement.class);
                if (!isVisible(new StereotypeVisibilityKeySwitch().doSwitch(element))) {
                    return false;
                }

                append(LabelCommandFactory.createInitCommand(editingDomain, object));
                append(createStyleCommand(object, keywordKey));
                return true;
            }

            @Override
            public Boolean caseSCDLWeightLabel(SCDLWeightLabel object) {
                // Weight labels skip the visibility check and always get a default size and style.
                setDefaultSize(object, weightKey);
                append(createStyleCommand(object, weightKey));
                return true;
            }

            @Override
            public Boolean caseSCDLLabel(SCDLLabel object) {
                // The name label's visibility key depends on the element kind; a comment matches
                // no case of NameVisibilityKeySwitch, so its key comes from the base switch.
                SCDLElement element = SCDLUtil.findModelElement(diagramElement, SCDLElement.class);
                if (!isVisible(new NameVisibilityKeySwitch().doSwitch(element))) {
                    return false;
                }

                append(LabelCommandFactory.createInitCommand(editingDomain, object));
                String key = SCDLUtil.hasModelElement(diagramElement, Comment.class)
                        ? labelKey : nameKey; // Comment uses "label".
                append(createStyleCommand(object, key));
                return true;
            }
        }

    }

    /**
     * Maps model element kinds to the name-label preference keys read by isVisible; other kinds
     * get the base switch's result, and a null or empty key keeps the label visible.
     */
    private static class NameVisibilityKeySwitch extends ScdlElementSwitch<String> {
        @Override
        public String caseInteraction(Interaction object) {
            return "scdl.safety_concept_diagram.interaction_name_visibility";
        }

        @Override
        public String caseSystemBoundaryInteraction(SystemBoundaryInteraction object) {
            return "scdl.safety_concept_diagram.system_boundary_interaction_name_visibility";
        }

        @Override
        public String caseConstraintPairing(ConstraintPairing object) {
            return "scdl.safety_concept_diagram.constraint_pairing_name_visibility";
        }

        @Override
        public String caseRequirementGroupPairing(RequirementGroupPairing object) {
            return "scdl.safety_concept_diagram.requirement_group_pairing_name_visibility";
        }
    }

    /**
     * Maps element kinds to the preference keys that control id label visibility.
     */
    private static class IdVisibilityKeySwitch extends ScdlElementSwitch<String> {
        @Override
        public String caseAbstractRequirement(AbstractRequirement object) {
            return "scdl.safety_concept_diagram.requirement_id_visibility";
        }

        @Override
        public String caseElement(Element object) {
            return "scdl.safety_concept_diagram.element_id_visibility";
        }

        @Override
        public String caseInteraction(Interaction object) {
            return "scdl.safety_concept_diagram.interaction_id_visibility";
        }

        @Override
        public String caseSystemBoundaryInteraction(SystemBoundaryInteraction object) {
            return "scdl.safety_concept_diagram.system_boundary_interaction_id_visibility";
        }

        @Override
        public String caseConstraintPairing(ConstraintPairing object) {
            return "scdl.safety_concept_diagram.constraint_pairing_id_visibility";
        }

        @Override
        public String caseRequirementGroup(RequirementGroup object) {
            return "scdl.safety_concept_diagram.requirement_group_id_visibility";
        }

        @Override
        public String caseRequirementGroupPairing(RequirementGroupPairing object) {
            return "scdl.safety_concept_diagram.requirement_group_pairing_id_visibility";
        }
    }

    /**
     * Keyword labels of requirements and requirement groups have their own visibility keys; other
     * kinds use the base switch's result.
     */
    private static class StereotypeVisibilityKeySwitch extends ScdlElementSwitch<String> {
        @Override
        public String caseAbstractRequirement(AbstractRequirement object) {
            return "scdl.safety_concept_diagram.requirement_stereotype_visibility";
        }

        @Override
        public String caseRequirementGroup(RequirementGroup object) {
            return "scdl.safety_concept_diagram.requirement_group_stereotype_visibility";
        }
    }

    /**
     * Type keys used both as style resource names and inside default size preference keys, by the
     * shape and edge cases alike.
     */
    private static class ElementTypeNameSwitch extends ScdlElementSwitch<String> {

        @Override
        public String caseRequirement(Requirement object) {
            return "requirement";
        }

        @Override
        public String caseRequirementGroup(RequirementGroup object) {
            return "requirement_group";
        }

        @Override
        public String caseElement(Element object) {
            return "element";
        }

        @Override
        public String caseComment(Comment object) {
            return "note";
        }

        @Override
        public String caseInteraction(Interaction object) {
            return "interaction";
        }

        @Override
        public String caseSystemBoundaryInteraction(SystemBoundaryInteraction object) {
            return "system_boundary_interaction";
        }

        @Override
        public String caseConstraintPairing(ConstraintPairing object) {
            return "constraint_pairing";
        }

        @Override
        public String caseRequirementGroupPairing(RequirementGroupPairing object) {
            return "requirement_group_pairing";
        }

    }

}

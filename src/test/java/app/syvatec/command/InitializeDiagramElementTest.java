/*
 * Tests that adding a new SCDL diagram element through a CreateChildCommand also initializes it.
 * The command puts the element's model element into the matching container, adds labels by element
 * kind, applies named styles from the facet, sets a default size, and for edges sets the model
 * element's ends. Each test builds its model through a fresh Fixture and a Project with the SCDL
 * facet. It creates elements with created() and then checks containment, label kinds, texts,
 * styles and size. One test undoes the command and checks that all of this is gone again.
 */
package app.syvatec.command;

import static net.dalvavo.scdl.SCDLPackage.Literals.COMMENT;
import static net.dalvavo.scdl.SCDLPackage.Literals.ELEMENT__CHILD_ELEMENTS;
import static net.dalvavo.scdl.SCDLPackage.Literals.INTERACTION;
import static net.dalvavo.scdl.SCDLPackage.Literals.PACKAGE__ELEMENTS;
import static net.dalvavo.scdl.SCDLPackage.Literals.PACKAGE__REQUIREMENTS;
import static net.dalvavo.scdl.SCDLPackage.Literals.PACKAGE__REQUIREMENT_GROUPS;
import static net.dalvavo.scdl.SCDLPackage.Literals.SAFETY_ARCHITECTURE__COMMENTS;
import static net.dalvavo.scdl.SCDLPackage.Literals.SAFETY_ARCHITECTURE__INTERACTIONS;
import static net.dalvavo.scdl.SCDLPackage.Literals.SCDL_MODEL_ELEMENT__ID;
import static net.dalvavo.scdl.SCDLPackage.Literals.SCDL_MODEL_ELEMENT__STEREOTYPE;
import static net.dalvavo.scdl.notation.provider.Fixture.create;
import static net.dalvavo.scdl.notation.provider.Fixture.with;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Set;

import app.AppSettings;
import net.dalvavo.dd.di.DIPackage;
import net.dalvavo.dd.di.DiagramElement;
import net.dalvavo.notation.NotationFactory;
import net.dalvavo.notation.NotationPackage;
import net.dalvavo.notation.Style;
import net.dalvavo.project.Facet;
import net.dalvavo.project.Project;
import net.dalvavo.scdl.Comment;
import net.dalvavo.scdl.Element;
import net.dalvavo.scdl.Interaction;
import net.dalvavo.scdl.Requirement;
import net.dalvavo.scdl.RequirementGroup;
import net.dalvavo.scdl.SCDLElement;
import net.dalvavo.scdl.SCDLFactory;
import net.dalvavo.scdl.ScdlConstants;
import net.dalvavo.scdl.notation.SCDLDiagramElement;
import net.dalvavo.scdl.notation.SCDLEdge;
import net.dalvavo.scdl.notation.SCDLLabel;
import net.dalvavo.scdl.notation.SCDLNotationFactory;
import net.dalvavo.scdl.notation.SCDLNotationPackage;
import net.dalvavo.scdl.notation.SCDLShape;
import net.dalvavo.scdl.notation.provider.Fixture;

import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.edit.command.CommandParameter;
import org.eclipse.emf.edit.command.CreateChildCommand;
import org.junit.jupiter.api.Test;

class InitializeDiagramElementTest {
    /**
     * Supplies the editing domain, diagram, package, architecture and the shape and element
     * helpers; JUnit Jupiter builds a new instance per test, so every test starts from an empty
     * model.
     */
    final Fixture f = new Fixture();
    final SCDLFactory mf = SCDLFactory.eINSTANCE;
    /**
     * The project sits on the fixture's resource set; the styles put into its SCDL facet are the
     * ones the tests expect to find on new elements.
     */
    final Project project = new Project(f.domain.getResourceSet(), URI.createURI("p:/"));
    final Facet facet = project.addFacet(ScdlConstants.FACET_ID);
    final SCDLNotationFactory nf = SCDLNotationFactory.eINSTANCE;

    /**
     * Each call gives its style a fill opacity one above the number of styles already registered,
     * so styles registered one after another differ structurally. In the first test "requirement"
     * gets 1, "scdl_id" 2 and "scdl_name" 3.
     */
    Style style(String name) {
        Style style = NotationFactory.eINSTANCE.createStyle();
        style.setFillOpacity(facet.getStyles().size() + 1);
        facet.getStyles().put(name, style);
        return style;
    }

    static void assertStyled(EObject de, Style style) {
        // Compares structurally rather than by identity, so it passes whether the element holds
        // the registered style itself or an equal copy of it.
        assertTrue(EcoreUtil.equals(style, (EObject) de.eGet(NotationPackage.Literals.NOTATION__NON_SELECTED_STYLE)));
    }

    Command createChild(DiagramElement owner, DiagramElement child) {
        // Builds a CreateChildCommand that adds child to owner's owned elements, with owner as the
        // only selected object.
        return CreateChildCommand.create(f.domain, owner,
                new CommandParameter(owner, DIPackage.Literals.DIAGRAM_ELEMENT__OWNED_ELEMENT, child), Set.of(owner));
    }

    <T extends SCDLDiagramElement> T created(DiagramElement owner, T de, SCDLElement element) {
        // The model element is linked before the command runs; passing null leaves the new element
        // without one, as for the comment edge and the boundary shape.
        if (element != null) {
            de.getModelElements().add(element);
        }
        // Fails the test at once if the command cannot execute; otherwise returns the same, now
        // initialized, element.
        assertTrue(f.execute(createChild(owner, de)));
        return de;
    }

    SCDLShape created(DiagramElement owner, SCDLElement element) {
        return created(owner, nf.createSCDLShape(), element);
    }

    @SuppressWarnings("unchecked")
    static List<SCDLLabel> labels(EObject de) {
        // eGet returns Object, hence the unchecked cast of the labels list.
        return (List<SCDLLabel>) de.eGet(SCDLNotationPackage.Literals.SCDL_DIAGRAM_ELEMENT__LABELS);
    }

    static List<String> kinds(EObject de) {
        // Label class names in list order, so one assertion checks both which labels were added
        // and their order.
        return labels(de).stream().map(l -> l.eClass().getName()).toList();
    }

    static void assertIn(EObject owner, EStructuralFeature feature, EObject element) {
        // Checks both container and containing feature, so a model element placed in the right
        // owner but in the wrong list still fails.
        assertSame(owner, element.eContainer());
        assertSame(feature, element.eContainingFeature());
    }

    @Test
    void newRequirementShapeGetsElementLabelsStylesAndSize() {
        // Fill opacities 1, 2 and 3 in this order keep the three styles apart.
        Style shapeStyle = style("requirement"), idStyle = style("scdl_id"), nameStyle = style("scdl_name");
        Requirement requirement = mf.createRequirement();
        requirement.setName("Brake");
        requirement.eSet(SCDL_MODEL_ELEMENT__ID, "R1");
        requirement.eSet(SCDL_MODEL_ELEMENT__STEREOTYPE, "safety");
        // Created on the diagram itself, with no element shape around it, so the requirement is
        // expected in the package's requirements.
        SCDLShape shape = created(f.diagram, requirement);

        assertIn(f.pkg, PACKAGE__REQUIREMENTS, requirement);
        // A requirement gets id, weight, keyword and name labels in this order; the weight label's
        // text is not checked here.
        assertEquals(List.of("SCDLIdLabel", "SCDLWeightLabel", "SCDLKeywordLabel", "SCDLLabel"), kinds(shape));
        List<SCDLLabel> labels = labels(shape);
        // The keyword label wraps the stereotype in guillemets: "safety" becomes "«safety»".
        assertEquals(List.of("R1", "«safety»", "Brake"),
                List.of(labels.get(0).getText(), labels.get(2).getText(), labels.get(3).getText()));
        assertStyled(shape, shapeStyle);
        assertStyled(labels.get(0), idStyle);
        assertStyled(labels.get(3), nameStyle);
        // The shape had no size before creation and ends up 160 wide and 80 high.
        assertEquals(List.of(160.0, 80.0), List.of(shape.getSize().getWidth(), shape.getSize().getHeight()));

        // A single undo reverses creation and initialization together: requirement out of the
        // package, labels and size gone, shape detached.
        f.undo();
        assertNull(requirement.eContainer());
        assertTrue(labels(shape).isEmpty() && shape.getSize() == null && shape.eContainer() == null);
    }

    @Test
    void projectFontStyleLiesOverTheNamedStyle() {
        // The named style ends with fill opacity 1 from style() and stroke opacity 0.5; the
        // project's "font" style sets fill opacity 7.
        style("requirement").setStrokeOpacity(0.5);
        Style font = NotationFactory.eINSTANCE.createStyle();
        font.setFillOpacity(7);
        project.getStyles().put("font", font);
        EObject style = (EObject) created(f.diagram, mf.createRequirement()).eGet(NotationPackage.Literals.NOTATION__NON_SELECTED_STYLE);
        // The result 7.0 and 0.5 shows the font's fill opacity winning over the named style's 1,
        // while the named stroke opacity remains.
        assertEquals(List.of(7.0, 0.5), List.of(style.eGet(NotationPackage.Literals.STYLE__FILL_OPACITY),
                style.eGet(NotationPackage.Literals.STYLE__STROKE_OPACITY)));
    }

    @Test
    void ownersAndLabelsByKind() {
        Element parent = f.element("E1", "Parent");
        Element child = mf.createElement();
        // Created inside the parent's shape, the child element is nested in the parent's child
        // elements; elements get id, weight and name labels but no keyword label.
        assertEquals(List.of("SCDLIdLabel", "SCDLWeightLabel", "SCDLLabel"), kinds(created(f.shape(parent, 0, 0), child)));
        assertIn(parent, ELEMENT__CHILD_ELEMENTS, child);

        Element top = mf.createElement();
        // The same kind of element created on the diagram goes to the package's elements instead.
        created(f.diagram, top);
        assertIn(f.pkg, PACKAGE__ELEMENTS, top);

        RequirementGroup group = mf.createRequirementGroup();
        // A requirement group gets a keyword label but no weight label.
        assertEquals(List.of("SCDLIdLabel", "SCDLKeywordLabel", "SCDLLabel"), kinds(created(f.diagram, group)));
        assertIn(f.pkg, PACKAGE__REQUIREMENT_GROUPS, group);

        Style noteLabel = style("label");
        Comment comment = create(COMMENT);
        comment.setBody("why");
        SCDLShape commentShape = nf.createSCDLShape();
        // The preset 10 by 10 size is kept, not replaced by a default, as the width check below
        // shows.
        with(commentShape, "size", NotationFactory.eINSTANCE.createSize(10, 10));
        created(f.diagram, commentShape, comment);
        // Comments go to the architecture's comments, not the package, and get one plain label
        // with the body as text, styled "label".
        assertIn(f.architecture, SAFETY_ARCHITECTURE__COMMENTS, comment);
        assertEquals(List.of("SCDLLabel"), kinds(commentShape));
        assertEquals("why", labels(commentShape).get(0).getText());
        assertStyled(labels(commentShape).get(0), noteLabel);
        assertEquals(10.0, commentShape.getSize().getWidth());

        String key = "scdl.safety_concept_diagram.requirement_stereotype_visibility";
        // The stereotype visibility preference set to "false" drops the keyword label from a new
        // requirement; the finally block resets it because AppSettings.preferences is static and
        // shared by all tests.
        AppSettings.preferences.setValue(key, "false");
        try {
            assertEquals(List.of("SCDLIdLabel", "SCDLWeightLabel", "SCDLLabel"),
                    kinds(created(f.diagram, mf.createRequirement())));
        } finally {
            AppSettings.preferences.setValue(key, "true");
        }
    }

    @Test
    void newEdgeGetsLabelsStyleAndBothEnds() {
        Style edgeStyle = style("interaction");
        // Requirement shapes at x 0 and 300 become the edge's ends.
        Requirement a = f.requirement("A", "a"), b = f.requirement("B", "b");
        Interaction interaction = create(INTERACTION);
        interaction.setName("flow");
        SCDLEdge edge = nf.createSCDLEdge();
        edge.setSource(f.shape(a, 0, 0));
        edge.setTarget(f.shape(b, 300, 0));
        // The ends are set before creation; the interaction's source and target are then taken
        // from the model elements of those shapes.
        created(f.diagram, edge, interaction);

        assertIn(f.architecture, SAFETY_ARCHITECTURE__INTERACTIONS, interaction);
        assertEquals(List.of("SCDLLabel"), kinds(edge));
        assertEquals("flow", labels(edge).get(0).getText());
        // Edges carry their style in the non-selected edge style feature, not the non-selected
        // style used for shapes.
        assertTrue(EcoreUtil.equals(edgeStyle, (EObject) edge.eGet(NotationPackage.Literals.NOTATION__NON_SELECTED_EDGE_STYLE)));
        assertSame(a, interaction.getSource());
        assertSame(b, interaction.getTarget());
    }

    @Test
    void commentEdgeAndBoundaryShapeGetNoLabels() {
        Style anchor = style("note_anchor");
        SCDLEdge edge = nf.createSCDLEdge();
        edge.setSource(f.shape(f.comment("c"), 0, 0));
        edge.setTarget(f.shape(f.requirement("R", "r"), 200, 0));
        // An edge without a model element from a comment's shape gets the "note_anchor" style and
        // no labels.
        created(f.diagram, edge, null);
        assertStyled(edge, anchor);
        assertTrue(labels(edge).isEmpty());

        // A system boundary shape without a model element gets no labels either.
        SCDLShape boundary = created(f.diagram, nf.createSCDLSystemBoundaryShape(), null);
        assertTrue(labels(boundary).isEmpty());
    }
}

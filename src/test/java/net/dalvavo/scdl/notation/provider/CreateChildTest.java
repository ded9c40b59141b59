/*
 * Tests how SCDL notation item providers build and run create-child commands. It checks which
 * child descriptors each kind of owner offers and the text shown for them. It checks where a
 * created child and its model element end up, and which child classes the label and relation
 * descriptor providers report. It also checks that each bare shape offered on the diagram menu can
 * be created. The menu helper flattens a descriptor list into one sorted string, so a whole menu
 * is compared in a single assertion. JUnit makes a new test instance for each method, so every
 * test starts from its own Fixture.
 */
package net.dalvavo.scdl.notation.provider;

import static net.dalvavo.scdl.notation.SCDLNotationPackage.Literals.EDGE_LABEL;
import static net.dalvavo.scdl.notation.SCDLNotationPackage.Literals.SCDL_DIAGRAM_ELEMENT__LABELS;
import static net.dalvavo.scdl.notation.SCDLNotationPackage.Literals.SCDL_EDGE;
import static net.dalvavo.scdl.notation.SCDLNotationPackage.Literals.SCDL_ELEMENT_SHAPE;
import static net.dalvavo.scdl.notation.SCDLNotationPackage.Literals.SCDL_GRAPHICAL_SHAPE;
import static net.dalvavo.scdl.notation.SCDLNotationPackage.Literals.SCDL_KEYWORD_LABEL;
import static net.dalvavo.scdl.notation.SCDLNotationPackage.Literals.SCDL_LABEL;
import static net.dalvavo.scdl.notation.SCDLNotationPackage.Literals.SCDL_NOTE;
import static net.dalvavo.scdl.notation.SCDLNotationPackage.Literals.SHAPE_LABEL;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.dalvavo.dd.di.DIPackage;
import net.dalvavo.notation.NotationPackage;
import net.dalvavo.scdl.Element;
import net.dalvavo.scdl.SCDLElement;
import net.dalvavo.scdl.SCDLFactory;
import net.dalvavo.scdl.SCDLPackage;
import net.dalvavo.scdl.notation.SCDLEdge;
import net.dalvavo.scdl.notation.SCDLShape;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.edit.command.CommandParameter;
import org.eclipse.emf.edit.command.CreateChildCommand;
import org.eclipse.emf.edit.provider.ItemProviderAdapter;
import org.junit.jupiter.api.Test;

/** The create-child menu. */
class CreateChildTest {
    final Fixture f = new Fixture();

    /**
     * Gives a new instance of kind a "modelElement" reference to element, wraps it in a
     * CommandParameter for feature, and runs CreateChildCommand on owner through the fixture. The
     * owner alone is the affected object. The assertion fails the test if the command does not
     * run. The child is returned so callers can check both its container and the container of its
     * element.
     */
    EObject createChild(EObject owner, EStructuralFeature feature, EClass kind, SCDLElement element) {
        EObject child = Fixture.with(Fixture.create(kind), "modelElement", element);
        assertTrue(f.execute(CreateChildCommand.create(f.domain, owner, new CommandParameter(owner, feature, child), List.of(owner))));
        return child;
    }

    /**
     * Turns each descriptor into "feature:EClassName", sorts the entries and joins them with
     * spaces. For example, an edge gives "labels:SCDLConditionLabel labels:SCDLDescriptionLabel
     * ...". The order in which the provider lists descriptors therefore never affects the
     * comparison. No sibling is passed, which is why the third argument is null.
     */
    String menu(EObject owner) {
        return ((ItemProviderAdapter) f.provider(owner)).getNewChildDescriptors(owner, f.domain, null).stream()
                .map(CommandParameter.class::cast).map(c -> c.getEStructuralFeature().getName() + ":" + c.getEValue().eClass().getName())
                .sorted().collect(Collectors.joining(" "));
    }

    @Test
    void initialisedOnlyInOwnedElements() {
        Element car = f.element("E1", "Car");
        SCDLShape carShape = f.shape(car, 0, 0);
        Element motor = SCDLFactory.eINSTANCE.createElement();
        // motorShape is created under carShape's ownedElement feature, and motor is not yet
        // contained anywhere.
        EObject motorShape = createChild(carShape, DIPackage.Literals.DIAGRAM_ELEMENT__OWNED_ELEMENT, SCDL_ELEMENT_SHAPE, motor);
        assertSame(carShape, motorShape.eContainer());
        // Creating the shape also put motor inside car, the element that carShape shows.
        assertSame(car, motor.eContainer());
        Element wheel = SCDLFactory.eINSTANCE.createElement();
        assertSame(carShape, createChild(carShape, SCDL_DIAGRAM_ELEMENT__LABELS, SCDL_LABEL, wheel).eContainer());
        // The same kind of creation through the labels feature leaves wheel without a container.
        // Only ownedElement children have their model element placed in the owner's element.
        assertNull(wheel.eContainer());
    }

    /**
     * Builds the expected string in the same format as menu. The "SCDL" prefix is added before
     * sorting, so both sides sort the same full entries. For example, items("labels", "Label",
     * "IdLabel") gives "labels:SCDLIdLabel labels:SCDLLabel".
     */
    static String items(String feature, String... kinds) {
        return Stream.of(kinds).map(k -> feature + ":SCDL" + k).sorted().collect(Collectors.joining(" "));
    }

    @Test
    void childDescriptorsPerOwnerKind() {
        SCDLShape shape = f.shape(null, 0, 0);
        SCDLEdge edge = f.edge(null, shape, shape);
        String labels = items("labels", "Label", "IdLabel", "NameLabel", "TextLabel", "DescriptionLabel", "StereotypeLabel",
                "TypeLabel", "ValueLabel", "ConditionLabel");
        // An edge and a graphical shape offer the same nine label kinds under labels.
        assertEquals(labels, menu(edge));
        assertEquals(labels, menu(Fixture.create(SCDL_GRAPHICAL_SHAPE)));
        // A plain shape offers nothing under labels. It offers nested shapes and labels under
        // ownedElement instead.
        assertEquals(items("ownedElement", "Shape", "SystemBoundaryShape", "Label", "NameLabel", "StereotypeLabel",
                "DescriptionLabel", "CommentShape", "RequirementShape", "NoteShape"), menu(shape));
        assertEquals(items("ownedElement", "Shape", "Edge", "SystemBoundaryShape", "RequirementShape", "ElementShape",
                "InteractionEdge", "SystemBoundaryInteractionEdge", "PackageShape", "NoteShape"), menu(f.diagram));
        assertEquals(items("ownedElement", "Shape", "Edge", "Label", "Compartment", "Note", "Text", "Frame", "Image", "Group"),
                menu(Fixture.create(SCDL_NOTE)));

        // getCreateChildText adds the feature's display name in front only for the edge's source
        // and target label features. The plain labels feature gives the bare class text.
        SCDLEdgeItemProvider provider = f.provider(edge);
        Object child = Fixture.create(SCDL_LABEL);
        List<String> texts = Stream.of(NotationPackage.Literals.EDGE__SOURCE_LABEL, NotationPackage.Literals.EDGE__TARGET_LABEL,
                SCDL_DIAGRAM_ELEMENT__LABELS).map(feature -> provider.getCreateChildText(edge, feature, child, null)).toList();
        assertEquals(List.of("Source Label | SCDL Label", "Target Label | SCDL Label", "SCDL Label"), texts);
    }

    @Test
    void childClassesPerOwnerClass() {
        // For SCDL_LABEL, the label descriptor provider reports exactly three label subclasses.
        assertEquals(Set.of(SCDL_KEYWORD_LABEL, SHAPE_LABEL, EDGE_LABEL), new LabelChildDescriptorsProvider().getChildClasses(SCDL_LABEL));
        RelationChildDescriptorsProvider relations = new RelationChildDescriptorsProvider();
        // The relation provider maps an edge to the label class and an element relation to
        // SCDL_ELEMENT.
        assertEquals(Set.of(SCDL_LABEL), relations.getChildClasses(SCDL_EDGE));
        assertEquals(Set.of(SCDLPackage.Literals.SCDL_ELEMENT), relations.getChildClasses(SCDLPackage.Literals.ELEMENT_RELATION));
    }

    @Test
    void bareShapesFromTheDiagramMenuAreCreated() {
        // Each descriptor value on the diagram menu that is an SCDLShape is created as it stands.
        // The test checks that it lands directly in the diagram and starts with no labels.
        for (Object child : ((ItemProviderAdapter) f.provider(f.diagram)).getNewChildDescriptors(f.diagram, f.domain, null)) {
            if (((CommandParameter) child).getEValue() instanceof SCDLShape shape) {
                assertTrue(f.execute(CreateChildCommand.create(f.domain, f.diagram, child, List.of(f.diagram))));
                assertSame(f.diagram, shape.eContainer());
                assertTrue(((List<?>) shape.eGet(SCDL_DIAGRAM_ELEMENT__LABELS)).isEmpty());
            }
        }
    }
}

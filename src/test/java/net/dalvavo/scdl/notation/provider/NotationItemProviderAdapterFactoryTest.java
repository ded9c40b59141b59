/*
 * Checks how the notation adapter factory, composed as in Fixture, maps notation objects to item
 * providers. Each notation class must get one exact provider class that gives text and an image.
 * Item-type interfaces must be answered by that same provider, and one sorting provider is shared
 * across keys. Providers attached to objects must turn model changes into viewer notifications of
 * the right kind for the composed factory's listeners, and disposing the factory must detach them.
 */
package net.dalvavo.scdl.notation.provider;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.syvatec.command.SortingItemProvider;
import common.DiagramItemType;
import common.EdgeItemType;
import common.GraphicalShapeItemType;
import common.ItemType;
import common.KeywordLabelItemType;
import common.LabelItemType;
import common.NodeItemType;
import common.ShapeItemType;
import common.ShapeLabelItemType;
import common.SortingItemType;
import common.SystemBoundaryItemType;
import common.TreeItemType;
import common.WeightLabelItemType;
import net.dalvavo.scdl.notation.SCDLDiagramElement;
import net.dalvavo.scdl.notation.SCDLEdge;
import net.dalvavo.scdl.notation.SCDLLabel;
import net.dalvavo.scdl.notation.SCDLNotationFactory;
import net.dalvavo.scdl.notation.SCDLNotationPackage;
import net.dalvavo.scdl.notation.SCDLShape;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.edit.provider.IItemLabelProvider;
import org.eclipse.emf.edit.provider.ViewerNotification;
import org.junit.jupiter.api.Test;

class NotationItemProviderAdapterFactoryTest {

    /**
     * JUnit creates a new test instance per method by default, so each test gets its own fixture
     * and model.
     */
    private final Fixture fixture = new Fixture();
    private final SCDLNotationFactory factory = SCDLNotationFactory.eINSTANCE;

    @Test
    void everyNotationClassAdaptsToItsOwnProviderWithTextAndImage() {
        SCDLShape shape = fixture.shape(fixture.requirement("R1", "Brake"), 0, 0);
        // Insertion order keeps the checks in the listed order; each failure message names the
        // EClass.
        Map<EObject, Class<?>> expected = new LinkedHashMap<>();
        expected.put(fixture.diagram, SCDLDiagramItemProvider.class);
        expected.put(shape, SCDLShapeItemProvider.class);
        // Subclasses may share a provider: requirement shapes use the plain shape provider, while
        // system boundaries and id, keyword and weight labels get their own.
        expected.put(factory.createSCDLRequirementShape(), SCDLShapeItemProvider.class);
        expected.put(factory.createSCDLSystemBoundaryShape(), SystemBoundaryItemProvider.class);
        expected.put(factory.createSCDLLabel(), LabelItemProvider.class);
        expected.put(factory.createSCDLNameLabel(), LabelItemProvider.class);
        expected.put(factory.createSCDLIdLabel(), SCDLIdLabelItemProvider.class);
        expected.put(factory.createSCDLKeywordLabel(), KeywordLabelItemProvider.class);
        expected.put(factory.createSCDLWeightLabel(), SCDLWeightLabelItemProvider.class);
        expected.put(factory.createSCDLGraphicalShape(), SCDLGraphicalShapeItemProvider.class);
        expected.put(factory.createSCDLEdge(), SCDLEdgeItemProvider.class);
        // Compartments have no dedicated provider and get the general diagram element provider.
        expected.put(factory.createSCDLCompartment(), SCDLDiagramElementItemProvider.class);
        for (var entry : expected.entrySet()) {
            IItemLabelProvider provider = fixture.provider(entry.getKey());
            // Compares exact classes, so a subclass of the expected provider also fails.
            assertEquals(entry.getValue(), provider.getClass(), entry.getKey().eClass().getName());
            assertNotNull(provider.getText(entry.getKey()));
            assertNotNull(provider.getImage(entry.getKey()), entry.getKey().eClass().getName());
        }
        // The shape's text is pinned to an exact string, so any change in how the shape provider
        // builds it shows up here.
        assertEquals("SCDL Shape true", fixture.<IItemLabelProvider>provider(shape).getText(shape));
        // A second shape, even one without a model element, gets the very same provider instance,
        // so the shape provider is shared rather than created per object.
        assertSame(fixture.provider(shape), fixture.provider(fixture.shape(null, 5, 5)));
    }

    @Test
    void itemTypesAnswerTheProviderOfTheirKind() {
        // Pairs of an item-type interface followed by an object whose provider should answer it;
        // NodeItemType is answered by an edge's provider and TreeItemType by the diagram's.
        Object[] kinds = {DiagramItemType.class, fixture.diagram, EdgeItemType.class, factory.createSCDLEdge(),
                NodeItemType.class, factory.createSCDLEdge(), ShapeItemType.class, factory.createSCDLGraphicalShape(),
                GraphicalShapeItemType.class, factory.createSCDLGraphicalShape(), LabelItemType.class, factory.createSCDLIdLabel(),
                ShapeLabelItemType.class, factory.createSCDLNameLabel(), WeightLabelItemType.class, factory.createSCDLWeightLabel(),
                KeywordLabelItemType.class, factory.createSCDLKeywordLabel(), SystemBoundaryItemType.class,
                factory.createSCDLSystemBoundaryShape(), TreeItemType.class, fixture.diagram, ItemType.class, factory.createSCDLCompartment()};
        // Steps by two over the pairs, so the array must keep an even length.
        for (int i = 0; i < kinds.length; i += 2) {
            // Adapting to the item type must give the same object as adapting to
            // IItemLabelProvider.
            assertSame(fixture.provider(kinds[i + 1]), fixture.adapterFactory.adapt(kinds[i + 1], kinds[i]), kinds[i].toString());
        }
        // The Object cast selects the adapt(Object, Object) overload; a diagram does not answer
        // ShapeItemType, so the result is null.
        assertNull(fixture.adapterFactory.adapt((Object) fixture.diagram, ShapeItemType.class));
    }

    @Test
    void sortingItemTypeResolvesToTheSharedSortingProvider() {
        // The key is a plain string, not an EObject, and goes to the notation factory directly
        // rather than through the composed one.
        Object provider = fixture.notationFactory.adapt("key", SortingItemType.class);
        assertTrue(provider instanceof SortingItemProvider);
        // A different key yields the same instance.
        assertSame(provider, fixture.notationFactory.adapt("other", SortingItemType.class));
    }

    @Test
    void providersFireContentRefreshForChildrenAndLabelUpdateForText() {
        List<Notification> seen = new ArrayList<>();
        // Records every notification the composed factory passes on from its providers.
        fixture.adapterFactory.addListener(seen::add);
        SCDLShape shape = fixture.shape(null, 0, 0);
        SCDLLabel label = factory.createSCDLLabel();
        SCDLEdge edge = fixture.edge(null, shape, shape);
        // Providers are adapted before the changes because they only receive notifications once
        // they are attached to the objects.
        fixture.provider(shape);
        fixture.provider(label);
        fixture.provider(edge);

        // Adding an owned element refreshes the shape's children but not its label.
        shape.getOwnedElement().add(label);
        assertRefresh(seen, shape, true, false);
        // Changing the label's text updates only that label's text.
        label.eSet(SCDLNotationPackage.Literals.SCDL_LABEL__TEXT, "R1");
        assertRefresh(seen, label, false, true);
        // Retargeting an edge updates the edge's label rather than its content.
        edge.setTarget(fixture.shape(null, 9, 9));
        assertRefresh(seen, edge, false, true);
        SCDLLabel edgeLabel = factory.createSCDLLabel();
        // The labels list is reached reflectively; adding to it refreshes the edge's children.
        @SuppressWarnings("unchecked")
        List<SCDLLabel> labels = (List<SCDLLabel>) edge.eGet(SCDLNotationPackage.Literals.SCDL_DIAGRAM_ELEMENT__LABELS);
        labels.add(edgeLabel);
        assertRefresh(seen, edge, true, false);
    }

    /**
     * Checks only the last notification, so earlier ones from the same change are ignored. An
     * empty list throws IndexOutOfBoundsException, and a notification that is not a
     * ViewerNotification fails the cast.
     */
    private static void assertRefresh(List<Notification> seen, Object notifier, boolean content, boolean label) {
        ViewerNotification last = (ViewerNotification) seen.get(seen.size() - 1);
        assertSame(notifier, last.getElement());
        assertEquals(content, last.isContentRefresh());
        assertEquals(label, last.isLabelUpdate());
    }

    @Test
    void disposeReleasesTheCreatedProviders() {
        SCDLDiagramElement compartment = factory.createSCDLCompartment();
        // The compartment is placed in the diagram so that both get providers below.
        fixture.diagram.getOwnedElement().add(compartment);
        fixture.provider(compartment);
        fixture.provider(fixture.diagram);
        // Adapting attached at least one adapter to the compartment.
        assertFalse(compartment.eAdapters().isEmpty());
        // Disposing the composed factory disposes its delegates, which remove the providers they
        // created from their targets.
        fixture.adapterFactory.dispose();
        assertTrue(compartment.eAdapters().isEmpty());
        // The diagram may keep adapters of other kinds, so only the absence of the diagram
        // provider is checked.
        assertTrue(fixture.diagram.eAdapters().stream().noneMatch(a -> a instanceof SCDLDiagramItemProvider));
    }
}

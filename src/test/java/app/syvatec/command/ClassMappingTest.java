/*
 * Checks the source shapes offered when pasting an empty clipboard onto the fixture diagram, and
 * how a class mapping stored on the diagram changes the class they show. Each test gets a fresh
 * Fixture; paste builds the command through the diagram's item provider, and sourceKinds lists,
 * for every offered shape, the class shown and the class of the element it references.
 */
package app.syvatec.command;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.ArrayList;
import java.util.List;

import net.dalvavo.scdl.ReferenceUtil;
import net.dalvavo.scdl.SCDLFactory;
import net.dalvavo.scdl.SCDLModelElement;
import net.dalvavo.scdl.SCDLPackage.Literals;
import net.dalvavo.scdl.notation.SCDLShape;
import net.dalvavo.scdl.notation.provider.Fixture;
import net.dalvavo.scdl.notation.provider.SCDLDiagramItemProvider;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.edit.provider.IItemPropertyDescriptor;
import org.junit.jupiter.api.Test;

class ClassMappingTest {
    private final Fixture f = new Fixture();
    private final Object clipboard = new ArrayList<>();

    private SourceShapeItemProvider paste() {
        SCDLDiagramItemProvider provider = f.provider(f.diagram);
        // The paste command is expected to be a SourceShapeItemProvider itself; the cast fails
        // otherwise.
        return (SourceShapeItemProvider) provider.createPasteCommand(f.domain, f.diagram, clipboard);
    }

    /** The classes of the objects that the source shapes show, each followed by its linked element's class. */
    private List<Object> sourceKinds() {
        List<IItemPropertyDescriptor> descriptors = paste().getPropertyDescriptors(clipboard);
        assertEquals(1, descriptors.size());
        List<Object> kinds = new ArrayList<>();
        for (Object choice : descriptors.get(0).getChoiceOfValues(clipboard)) {
            // Each choice shows one model element, and that element's reference feature leads to
            // an element named Source.
            EObject shown = ((SCDLShape) choice).getModelElements().get(0);
            SCDLModelElement element = (SCDLModelElement) shown.eGet(ReferenceUtil.referenceFeature(shown));
            assertEquals("Source", element.getName());
            kinds.add(shown.eClass());
            kinds.add(element.eClass());
        }
        return kinds;
    }

    @Test
    void pasteOffersThreeNamedSourceShapes() {
        // Pairs read shown class then referenced class: three requirement shapes whose sources are
        // a requirement, an element and a requirement group.
        assertEquals(List.of(Literals.REQUIREMENT, Literals.REQUIREMENT, Literals.REQUIREMENT, Literals.ELEMENT,
                Literals.REQUIREMENT, Literals.REQUIREMENT_GROUP), sourceKinds());
    }

    @Test
    void mappingOnDiagramOverridesReferenceClass() {
        // mapClass returns the earlier mapping: null at first, then INTERACTION when ELEMENT is
        // remapped to SYSTEM_BOUNDARY_INTERACTION.
        EClassMappingAdapter mapping = EClassMappingAdapter.of(f.diagram);
        assertNull(mapping.mapClass(Literals.ELEMENT, Literals.INTERACTION));
        assertSame(Literals.INTERACTION, mapping.mapClass(Literals.ELEMENT, Literals.SYSTEM_BOUNDARY_INTERACTION));
        SourceShapeItemProvider source = paste();
        // Paste reuses the existing adapter rather than adding a second one.
        assertSame(mapping, EClassMappingAdapter.of(f.diagram));
        assertEquals(1, f.diagram.eAdapters().stream().filter(EClassMappingAdapter.class::isInstance).count());
        assertSame(Literals.SYSTEM_BOUNDARY_INTERACTION, source.eClassFor(SCDLFactory.eINSTANCE.createElement()));
        assertSame(Literals.REQUIREMENT, source.eClassFor(SCDLFactory.eINSTANCE.createRequirementGroup()));
        // Only the pair for the element source changes: its shape now shows
        // SYSTEM_BOUNDARY_INTERACTION instead of REQUIREMENT.
        assertEquals(List.of(Literals.REQUIREMENT, Literals.REQUIREMENT, Literals.SYSTEM_BOUNDARY_INTERACTION,
                Literals.ELEMENT, Literals.REQUIREMENT, Literals.REQUIREMENT_GROUP), sourceKinds());
    }
}

/*
 * Offers three prototype shapes, for a requirement, an element and a requirement group, as the
 * choices of the source property descriptor. Each prototype may wrap its model element in a
 * reference object. The wrapper's class comes from the diagram's EClassMappingAdapter or, failing
 * that, from ReferenceUtil for the diagram's owner. The constructor needs the parent to be an
 * SCDLDiagram: its owner becomes the provider's parent, and its mapping adapter is fetched or
 * attached.
 */
package app.syvatec.command;

import java.util.Arrays;
import java.util.List;

import net.dalvavo.scdl.ReferenceUtil;
import net.dalvavo.scdl.SCDLElement;
import net.dalvavo.scdl.SCDLFactory;
import net.dalvavo.scdl.SCDLModelElement;
import net.dalvavo.scdl.notation.SCDLDiagram;
import net.dalvavo.scdl.notation.SCDLNotationFactory;
import net.dalvavo.scdl.notation.SCDLShape;

import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.edit.provider.IItemPropertyDescriptor;

/**
 * Item provider offering source shapes as choices.
 *
 */
public class SourceShapeItemProvider extends DescriptorItemProvider {

    protected EClassMappingAdapter classMapping;

    /**
     * Creates a new instance.
     *
     * @param adapterFactory
     *            the adapter factory
     * @param parent
     *            the parent diagram
     */
    public SourceShapeItemProvider(AdapterFactory adapterFactory, Object object, Object editAction, Object parent) {
        // If parent is not an SCDLDiagram, the cast throws ClassCastException; the owner is passed
        // up, while the diagram itself holds the class mappings.
        super(adapterFactory, object, editAction, ((SCDLDiagram) parent).getOwner());
        classMapping = EClassMappingAdapter.of((SCDLDiagram) parent);
    }

    @Override
    protected IItemPropertyDescriptor createSourceDescriptor(AdapterFactory adapterFactory) {
        // All three choices get the same localized text as their name.
        String text = Strings.get(this, this, "SOURCE");
        List<SCDLShape> choiceOfObjects = Arrays.asList(
                createSourceShape(SCDLFactory.eINSTANCE.createRequirement(), text),
                createSourceShape(SCDLFactory.eINSTANCE.createElement(), text),
                createSourceShape(SCDLFactory.eINSTANCE.createRequirementGroup(), text));
        return new Descriptor(this, adapterFactory, choiceOfObjects);
    }

    protected SCDLShape createSourceShape(SCDLModelElement element, String text) {
        // When a reference class applies, an instance of it is created, its reference feature is
        // set to the element, and the shape shows that wrapper; otherwise the shape shows the
        // element directly.
        EClass metaClass = eClassFor(element);
        SCDLElement source = element;
        if (metaClass != null) {
            EObject object = EcoreUtil.create(metaClass);
            object.eSet(ReferenceUtil.referenceFeature(object), element);
            source = (SCDLElement) object;
        }
        SCDLShape shape = SCDLNotationFactory.eINSTANCE.createSCDLShape();
        shape.getModelElements().add(source);

        // The name is set on the original element, even when the shape holds the wrapper.
        element.setName(text);

        return shape;
    }

    protected EClass eClassFor(SCDLElement element) {
        // A mapping registered on the diagram wins; otherwise ReferenceUtil chooses a class for
        // the element and owner, and null means no wrapper is used.
        EClass mapped = classMapping.mappedClass(element.eClass());
        if (mapped != null) {
            return mapped;
        }
        return ReferenceUtil.referenceClassFor(element, (EObject) owner);
    }

}

// Stand-in for the editor framework: a diagram element owns other diagram elements and shows
// model elements.
package net.dalvavo.dd.di;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

public interface DiagramElement extends EObject {

    @SuppressWarnings("unchecked")
    default EList<DiagramElement> getOwnedElement() {
        return (EList<DiagramElement>) eGet(DIPackage.Literals.DIAGRAM_ELEMENT__OWNED_ELEMENT);
    }

    default DiagramElement getOwningElement() {
        return (DiagramElement) eGet(DIPackage.Literals.DIAGRAM_ELEMENT__OWNING_ELEMENT);
    }

    @SuppressWarnings("unchecked")
    default EList<? extends EObject> getModelElements() {
        return (EList<EObject>) eGet(DIPackage.Literals.DIAGRAM_ELEMENT__MODEL_ELEMENT);
    }

    /** The diagram element this one belongs to: a label's shape or edge, a child's parent. */
    default DiagramElement getLinkedElement() {
        return eContainer() instanceof DiagramElement owner ? owner : null;
    }
}

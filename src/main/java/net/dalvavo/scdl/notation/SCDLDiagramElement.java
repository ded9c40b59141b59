package net.dalvavo.scdl.notation;

import net.dalvavo.scdl.SCDLElement;

import org.eclipse.emf.common.util.EList;

/**
 * A diagram element that shows SCDL model elements and carries labels.
 */
public interface SCDLDiagramElement extends net.dalvavo.notation.DiagramElement {

    @Override
    @SuppressWarnings("unchecked")
    default EList<SCDLElement> getModelElements() {
        return (EList<SCDLElement>) eGet(net.dalvavo.dd.di.DIPackage.Literals.DIAGRAM_ELEMENT__MODEL_ELEMENT);
    }
}

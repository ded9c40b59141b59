package net.dalvavo.scdl.notation;

import net.dalvavo.dd.di.Diagram;

import org.eclipse.emf.ecore.EObject;

/**
 * An SCDL diagram: its name and the model object that owns it.
 */
public interface SCDLDiagram extends SCDLDiagramElement, Diagram {

    default String getName() {
        return (String) eGet(SCDLNotationPackage.Literals.SCDL_DIAGRAM__NAME);
    }

    default EObject getOwner() {
        return (EObject) eGet(SCDLNotationPackage.Literals.OWNER);
    }
}

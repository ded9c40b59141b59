/*
 * Narrows an edge's two ends to SCDL diagram elements, reading the DI package's edge features
 * through eGet.
 */
package net.dalvavo.scdl.notation;

import net.dalvavo.notation.Edge;

/**
 * An edge between SCDL diagram elements.
 */
public interface SCDLEdge extends SCDLDiagramElement, Edge {

    /**
     * An end that is not an SCDLDiagramElement fails the cast; a null end passes through.
     */
    @Override
    default SCDLDiagramElement getSource() {
        return (SCDLDiagramElement) eGet(net.dalvavo.dd.di.DIPackage.Literals.EDGE__SOURCE);
    }

    @Override
    default SCDLDiagramElement getTarget() {
        return (SCDLDiagramElement) eGet(net.dalvavo.dd.di.DIPackage.Literals.EDGE__TARGET);
    }
}

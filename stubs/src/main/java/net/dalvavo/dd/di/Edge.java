// Stand-in for the editor framework: an edge between two diagram elements.
package net.dalvavo.dd.di;

public interface Edge extends DiagramElement {

    default DiagramElement getSource() {
        return (DiagramElement) eGet(DIPackage.Literals.EDGE__SOURCE);
    }

    default void setSource(DiagramElement value) {
        eSet(DIPackage.Literals.EDGE__SOURCE, value);
    }

    default DiagramElement getTarget() {
        return (DiagramElement) eGet(DIPackage.Literals.EDGE__TARGET);
    }

    default void setTarget(DiagramElement value) {
        eSet(DIPackage.Literals.EDGE__TARGET, value);
    }
}

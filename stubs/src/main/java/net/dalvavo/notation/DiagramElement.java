// Stand-in for the editor framework: a styled diagram element.
package net.dalvavo.notation;

public interface DiagramElement extends net.dalvavo.dd.di.DiagramElement {

    default boolean isVisible() {
        return (Boolean) eGet(NotationPackage.Literals.DIAGRAM_ELEMENT__VISIBLE);
    }
}

package net.dalvavo.scdl.notation;

/**
 * A label of a shape or an edge; labels are shapes.
 */
public interface SCDLLabel extends SCDLShape {

    default String getText() {
        return (String) eGet(SCDLNotationPackage.Literals.SCDL_LABEL__TEXT);
    }
}

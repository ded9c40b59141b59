package net.dalvavo.scdl.notation;

import net.dalvavo.notation.Shape;

/**
 * A shape on an SCDL diagram.
 */
public interface SCDLShape extends SCDLDiagramElement, Shape {
}

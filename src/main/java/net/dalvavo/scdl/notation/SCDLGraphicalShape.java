package net.dalvavo.scdl.notation;

import net.dalvavo.notation.Shape;

/**
 * A purely graphical shape on an SCDL diagram.
 */
public interface SCDLGraphicalShape extends SCDLDiagramElement, Shape {
}

package net.dalvavo.scdl.notation;

/**
 * The shape of a system boundary.
 */
public interface SCDLSystemBoundaryShape extends SCDLShape {
}

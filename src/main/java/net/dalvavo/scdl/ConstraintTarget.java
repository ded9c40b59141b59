package net.dalvavo.scdl;

/**
 * What a constraint pairing may target.
 */
public interface ConstraintTarget extends SCDLElement {
}

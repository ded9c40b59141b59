package net.dalvavo.scdl;

/**
 * A requirement that may be attached to an element.
 */
public interface AbstractRequirement extends SCDLModelElement {
}

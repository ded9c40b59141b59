package net.dalvavo.scdl;

/**
 * A pairing of requirements.
 */
public interface RequirementPairing extends SCDLModelElement {
}

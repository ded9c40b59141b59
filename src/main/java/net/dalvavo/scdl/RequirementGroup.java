package net.dalvavo.scdl;

/**
 * A group of requirements.
 */
public interface RequirementGroup extends SCDLModelElement {
}

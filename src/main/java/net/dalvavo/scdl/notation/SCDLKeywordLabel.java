package net.dalvavo.scdl.notation;

/**
 * A label showing the keyword (stereotype) of the model element.
 */
public interface SCDLKeywordLabel extends SCDLLabel {
}

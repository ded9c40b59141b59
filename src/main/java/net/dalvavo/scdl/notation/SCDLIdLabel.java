package net.dalvavo.scdl.notation;

/**
 * A label showing the id of the model element.
 */
public interface SCDLIdLabel extends SCDLLabel {
}

package net.dalvavo.scdl.notation;

/**
 * A label showing the weight of the model element.
 */
public interface SCDLWeightLabel extends SCDLLabel {
}

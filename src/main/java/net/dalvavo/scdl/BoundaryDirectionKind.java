package net.dalvavo.scdl;

import org.eclipse.emf.common.util.Enumerator;

/**
 * The direction of a system boundary interaction.
 */
public enum BoundaryDirectionKind implements Enumerator {
    IN, OUT;

    @Override
    public int getValue() {
        return ordinal();
    }

    @Override
    public String getName() {
        return name();
    }

    @Override
    public String getLiteral() {
        return name();
    }
}

package net.dalvavo.scdl;

import net.dalvavo.emf.common.ecore.EPackageBuilder;

/**
 * The direction of a system boundary interaction.
 */
public enum BoundaryDirectionKind implements EPackageBuilder.Literal {
    IN, OUT
}

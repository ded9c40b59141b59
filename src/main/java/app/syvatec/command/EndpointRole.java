package app.syvatec.command;

import net.dalvavo.dd.di.DIPackage;

import org.eclipse.emf.ecore.EReference;

/**
 * The end of an edge that a connect command sets: the edge's source or target feature.
 */
public final class EndpointRole {
    public static final EReference SOURCE = DIPackage.Literals.EDGE__SOURCE;
    public static final EReference TARGET = DIPackage.Literals.EDGE__TARGET;

    private EndpointRole() {
    }
}

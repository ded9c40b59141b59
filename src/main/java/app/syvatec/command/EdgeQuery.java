package app.syvatec.command;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterators;

import net.dalvavo.dd.di.DIPackage;
import net.dalvavo.dd.di.DiagramElement;
import net.dalvavo.notation.Edge;

import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.util.EcoreUtil;

/**
 * The edges of a diagram that end or start at a diagram element.
 */
public final class EdgeQuery {

    private EdgeQuery() {
    }

    /** The edges of the element's diagram whose target is the element. */
    public static ImmutableList<Edge> incoming(DiagramElement element) {
        return edges(element, DIPackage.Literals.EDGE__TARGET);
    }

    /** The edges of the element's diagram whose source is the element. */
    public static ImmutableList<Edge> outgoing(DiagramElement element) {
        return edges(element, DIPackage.Literals.EDGE__SOURCE);
    }

    private static ImmutableList<Edge> edges(DiagramElement element, EReference end) {
        return ImmutableList.copyOf(Iterators.filter(
                Iterators.filter(EcoreUtil.getRootContainer(element).eAllContents(), Edge.class),
                edge -> edge.eGet(end) == element));
    }
}

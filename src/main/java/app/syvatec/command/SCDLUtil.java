package app.syvatec.command;

import com.google.common.collect.Iterables;
import com.google.common.collect.Iterators;
import com.google.common.collect.Lists;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;
import java.util.function.Function;

import net.dalvavo.dd.di.DiagramElement;
import net.dalvavo.scdl.SCDLElement;
import net.dalvavo.scdl.notation.SCDLDiagram;
import net.dalvavo.scdl.notation.SCDLDiagramElement;
import net.dalvavo.scdl.notation.SCDLLabel;
import net.dalvavo.scdl.notation.SCDLShape;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.EcoreUtil;

/**
 * Queries between SCDL diagram elements and the model elements they show.
 */
public final class SCDLUtil {

    private SCDLUtil() {
    }

    /**
     * The first model element the diagram element shows; null for null or when it shows none.
     */
    public static EObject resolve(DiagramElement diagramElement) {
        return diagramElement == null ? null : Iterables.getFirst(diagramElement.getModelElements(), null);
    }

    /**
     * The first model element of the given type that the diagram element shows, else null.
     */
    public static <T> T findModelElement(Object diagramElement, Class<T> type) {
        if (!(diagramElement instanceof DiagramElement element)) {
            return null;
        }
        return Iterables.getFirst(Iterables.filter(element.getModelElements(), type), null);
    }

    public static boolean hasModelElement(Object diagramElement, Class<?> type) {
        return findModelElement(diagramElement, type) != null;
    }

    /**
     * Links the diagram element to the model element it shows.
     */
    public static void addModelElement(SCDLDiagramElement diagramElement, SCDLElement element) {
        diagramElement.getModelElements().add(element);
    }

    /**
     * The diagram elements of the given class that show the element: those in the diagram, or with
     * a null diagram those in the element's resource set. Labels, which show their shape's element,
     * are not counted.
     */
    public static <T extends SCDLDiagramElement> List<T> getDiagramElements(SCDLElement element, SCDLDiagram diagram,
            Class<T> type) {
        Iterator<?> contents = diagram != null
                ? EcoreUtil.getAllContents(Collections.singleton(diagram), true)
                : EcoreUtil.getAllContents(element.eResource().getResourceSet(), true);
        return Lists.newArrayList(Iterators.filter(Iterators.filter(contents, type),
                diagramElement -> !(diagramElement instanceof SCDLLabel)
                        && diagramElement.getModelElements().contains(element)));
    }

    /**
     * The edges attached to the shape, incoming first.
     */
    public static Iterable<? extends DiagramElement> getRelatedElements(SCDLShape shape) {
        return Iterables.concat(EdgeQuery.incoming(shape), EdgeQuery.outgoing(shape));
    }

    /**
     * Whether the objects hold the diagram element or the model element it shows.
     */
    public static boolean containsElement(Collection<?> objects, DiagramElement diagramElement) {
        return objects.contains(diagramElement) || objects.contains(resolve(diagramElement));
    }

    /**
     * The nearest diagram element that owns both, directly or further up; null if none does.
     */
    public static DiagramElement findCommonOwner(DiagramElement first, DiagramElement second) {
        for (DiagramElement owner = first.getOwningElement(); owner != null; owner = owner.getOwningElement()) {
            if (EcoreUtil.isAncestor(owner, second)) {
                return owner;
            }
        }
        return null;
    }

    /**
     * The function's result for the value; the default for a null value or a null result.
     */
    public static <T, R> R mapOrDefault(T value, Function<? super T, ? extends R> function, R defaultValue) {
        return Optional.ofNullable(value).<R>map(function).orElse(defaultValue);
    }
}

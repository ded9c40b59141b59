/*
 * Supplies a sort comparator for items. SCDL diagram elements are compared by their first model
 * element that is not a Comment, using an element comparator bound to this provider, with null
 * results sorted last and ties broken by the natural element order. Each of the three comparators
 * is built on first request and cached in its field, so later calls reuse it.
 */
package app.syvatec.command;

import java.util.Comparator;

import net.dalvavo.scdl.Comment;
import net.dalvavo.scdl.SCDLElement;
import net.dalvavo.scdl.notation.SCDLDiagramElement;

import org.eclipse.emf.common.notify.AdapterFactory;

/**
 * Item provider that orders SCDL diagram elements by their first non-comment model element.
 *
 */
public class SortingItemProvider extends ItemProviderBase {

    protected Comparator<Object> sortComparator;
    protected Comparator<? super SCDLDiagramElement> diagramComparator;
    protected Comparator<? super SCDLElement> elementComparator;

    /**
     * Creates a new instance.
     *
     * @param adapterFactory
     *            the adapter factory
     */
    public SortingItemProvider(AdapterFactory adapterFactory) {
        super(adapterFactory);
    }

    public Comparator<Object> comparatorFor(Object location) {
        // The location does not affect the result; the same cached comparator is returned for
        // every location.
        if (sortComparator == null) {
            sortComparator = ComparatorFactory.builder()
                    .with(SCDLDiagramElement.class, diagramElementComparator())
                    .build();
        }
        return sortComparator;
    }

    protected Comparator<? super SCDLDiagramElement> diagramElementComparator() {
        if (diagramComparator == null) {
            // nullsLast puts diagram elements with no model element, or only Comments, after the
            // rest; for example, a shape showing only a Comment sorts behind one showing a
            // Requirement.
            diagramComparator = Comparator.<SCDLDiagramElement, SCDLElement>comparing(this::firstNonCommentElement, Comparator.nullsLast(elementComparatorFor()))
                    .thenComparing(ElementComparators.naturalOrder);
        }
        return diagramComparator;
    }

    protected Comparator<? super SCDLElement> elementComparatorFor() {
        if (elementComparator == null) {
            // Built from the sort context and bound to this provider on first use.
            elementComparator = new ElementComparator(sortContext()).forProvider(this);
        }
        return elementComparator;
    }

    protected SCDLElement firstNonCommentElement(SCDLDiagramElement diagramElement) {
        // Returns the first model element in list order that is not a Comment, or null when there
        // is none.
        for (SCDLElement modelElement : diagramElement.getModelElements()) {
            if (!(modelElement instanceof Comment)) {
                return modelElement;
            }
        }
        return null;
    }

}

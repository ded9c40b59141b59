package app;

import java.util.List;

import net.dalvavo.notation.DiagramElement;
import net.dalvavo.notation.Style;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;

/**
 * Provides the styles of diagram elements: the first style that one of its factories creates.
 */
public class StyleProviderBase implements ElementProvider {

    protected final List<StyleFunctions.StyleFactory<DiagramElement, Style>> factories;

    public StyleProviderBase(List<StyleFunctions.StyleFactory<DiagramElement, Style>> factories) {
        this.factories = factories;
    }

    /** The first non-null style the factories create for the diagram element and style feature. */
    @Override
    public EObject getValue(EObject element, EStructuralFeature feature) {
        if (element instanceof DiagramElement diagramElement) {
            for (StyleFunctions.StyleFactory<DiagramElement, Style> factory : factories) {
                Style style = factory.create(diagramElement, feature);
                if (style != null) {
                    return style;
                }
            }
        }
        return null;
    }

    /**
     * A style factory that answers the feature's value: the style the element holds itself, else
     * the style that findStyle finds for it.
     */
    public static class StyleResolverBase implements StyleFunctions.StyleFactory<DiagramElement, Style> {

        @Override
        public Style create(DiagramElement element, EStructuralFeature feature) {
            return (Style) featureValue(element, feature);
        }

        /** The style found for the element when it holds none; none by default. */
        protected Style findStyle(DiagramElement element, EStructuralFeature feature) {
            return null;
        }

        /** The element's own value of the feature if it is set, else the style found for it. */
        protected EObject featureValue(EObject target, EStructuralFeature feature) {
            return target.eIsSet(feature) ? (EObject) target.eGet(feature) : findStyle((DiagramElement) target, feature);
        }
    }
}

// Stand-in for the editor framework: finds the element provider (e.g. the style provider) of a
// diagram element.
package net.dalvavo.notation.provider;

import app.ElementProvider;

import net.dalvavo.notation.DiagramElement;
import net.dalvavo.notation.Edge;
import net.dalvavo.notation.Shape;

/**
 * Resolves the element provider of shapes, edges and other diagram elements through one lookup.
 */
public abstract class ElementProviderResolver {

    public ElementProvider shapeOf(Shape shape) {
        return lookupProvider(shape);
    }

    public ElementProvider propertyOf(DiagramElement element) {
        return lookupProvider(element);
    }

    public ElementProvider providerFor(Edge edge) {
        return lookupProvider(edge);
    }

    /** The provider serving the element. */
    protected abstract ElementProvider lookupProvider(DiagramElement element);
}

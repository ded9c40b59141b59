// Stand-in for the editor framework: fill and stroke colours with their opacity.
package net.dalvavo.notation;

import net.dalvavo.dd.dc.Color;

import org.eclipse.emf.ecore.EObject;

public interface Style extends EObject {

    default void setFillColor(Color value) {
        eSet(NotationPackage.Literals.STYLE__FILL_COLOR, value);
    }

    default void setFillOpacity(double value) {
        eSet(NotationPackage.Literals.STYLE__FILL_OPACITY, value);
    }

    default void setStrokeColor(Color value) {
        eSet(NotationPackage.Literals.STYLE__STROKE_COLOR, value);
    }

    default void setStrokeOpacity(double value) {
        eSet(NotationPackage.Literals.STYLE__STROKE_OPACITY, value);
    }
}

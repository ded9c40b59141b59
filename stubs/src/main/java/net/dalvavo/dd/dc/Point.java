// Stand-in for the editor framework: a point in diagram coordinates.
package net.dalvavo.dd.dc;

import org.eclipse.emf.ecore.EObject;

public interface Point extends EObject {

    default double getX() {
        return (Double) eGet(DCPackage.Literals.POINT__X);
    }

    default void setX(double value) {
        eSet(DCPackage.Literals.POINT__X, value);
    }

    default double getY() {
        return (Double) eGet(DCPackage.Literals.POINT__Y);
    }

    default void setY(double value) {
        eSet(DCPackage.Literals.POINT__Y, value);
    }
}

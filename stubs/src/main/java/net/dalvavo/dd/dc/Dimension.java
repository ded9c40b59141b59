// Stand-in for the editor framework: a width and a height.
package net.dalvavo.dd.dc;

import org.eclipse.emf.ecore.EObject;

public interface Dimension extends EObject {

    default double getWidth() {
        return (Double) eGet(DCPackage.Literals.DIMENSION__WIDTH);
    }

    default void setWidth(double value) {
        eSet(DCPackage.Literals.DIMENSION__WIDTH, value);
    }

    default double getHeight() {
        return (Double) eGet(DCPackage.Literals.DIMENSION__HEIGHT);
    }

    default void setHeight(double value) {
        eSet(DCPackage.Literals.DIMENSION__HEIGHT, value);
    }
}

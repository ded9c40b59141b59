// Stand-in for the editor framework: a shape with a location and a size.
package net.dalvavo.notation;

import net.dalvavo.dd.dc.Point;

public interface Shape extends DiagramElement {

    default Point getLocation() {
        return (Point) eGet(NotationPackage.Literals.SHAPE__LOCATION);
    }

    default void setLocation(Point value) {
        eSet(NotationPackage.Literals.SHAPE__LOCATION, value);
    }

    default Size getSize() {
        return (Size) eGet(NotationPackage.Literals.SHAPE__SIZE);
    }

    default void setSize(Size value) {
        eSet(NotationPackage.Literals.SHAPE__SIZE, value);
    }
}

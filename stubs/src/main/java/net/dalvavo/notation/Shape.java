// Stand-in for the editor framework: a shape with a location and a size.
package net.dalvavo.notation;

import net.dalvavo.dd.dc.Point;

public interface Shape extends DiagramElement {

    default Point getLocation() {
        return (Point) eGet(NotationPackage.Literals.SHAPE__LOCATION);
    }

    default Size getSize() {
        return (Size) eGet(NotationPackage.Literals.SHAPE__SIZE);
    }
}

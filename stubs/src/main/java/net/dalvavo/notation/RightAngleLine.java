// Stand-in for the editor framework: an edge line style made of right-angled segments.
package net.dalvavo.notation;

import net.dalvavo.dd.dc.Point;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

public interface RightAngleLine extends EObject {

    @SuppressWarnings("unchecked")
    default EList<Point> getSegments() {
        return (EList<Point>) eGet(NotationPackage.Literals.RIGHT_ANGLE_LINE__SEGMENTS);
    }
}

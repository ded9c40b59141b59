// Stand-in for the editor framework: creates notation values.
package net.dalvavo.notation;

import net.dalvavo.dd.dc.DCFactory;
import net.dalvavo.dd.dc.Point;

import org.eclipse.emf.ecore.EFactory;

public interface NotationFactory extends EFactory {
    NotationFactory eINSTANCE = new NotationPackage.FactoryImpl();

    default Point createPoint(double x, double y) {
        return DCFactory.eINSTANCE.createPoint(x, y);
    }

    default Size createSize(double width, double height) {
        Size size = (Size) create(NotationPackage.Literals.SIZE);
        size.setWidth(width);
        size.setHeight(height);
        return size;
    }

    default Style createStyle() {
        return (Style) create(NotationPackage.Literals.STYLE);
    }

    default SideAnchor createSideAnchor() {
        return (SideAnchor) create(NotationPackage.Literals.SIDE_ANCHOR);
    }

    default RightAngleLine createRightAngleLine() {
        return (RightAngleLine) create(NotationPackage.Literals.RIGHT_ANGLE_LINE);
    }

    default DirectedRightAngleLine createDirectedRightAngleLine() {
        return (DirectedRightAngleLine) create(NotationPackage.Literals.DIRECTED_RIGHT_ANGLE_LINE);
    }
}

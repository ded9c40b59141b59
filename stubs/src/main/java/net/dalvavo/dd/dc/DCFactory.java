// Stand-in for the editor framework: creates the diagram common values.
package net.dalvavo.dd.dc;

import org.eclipse.emf.ecore.EFactory;

public interface DCFactory extends EFactory {
    DCFactory eINSTANCE = new DCPackage.FactoryImpl();

    default Point createPoint(double x, double y) {
        Point point = (Point) create(DCPackage.Literals.POINT);
        point.setX(x);
        point.setY(y);
        return point;
    }

    default Dimension createDimension(double width, double height) {
        Dimension dimension = (Dimension) create(DCPackage.Literals.DIMENSION);
        dimension.setWidth(width);
        dimension.setHeight(height);
        return dimension;
    }

    default Bounds createBounds() {
        return (Bounds) create(DCPackage.Literals.BOUNDS);
    }

    /** A colour from a packed 0xRRGGBB value. */
    default Color createColor(int rgb) {
        Color color = (Color) create(DCPackage.Literals.COLOR);
        color.eSet(DCPackage.Literals.COLOR__RGB, rgb);
        return color;
    }
}

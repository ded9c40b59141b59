// Stand-in for the editor framework: the diagram common model (points, dimensions, bounds, colours).
package net.dalvavo.dd.dc;

import static net.dalvavo.emf.common.ecore.EPackageBuilder.eClass;
import static net.dalvavo.emf.common.ecore.EPackageBuilder.feature;

import net.dalvavo.emf.common.ecore.EPackageBuilder;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EcorePackage;

public interface DCPackage {
    String eNS_URI = "http://www.dalvavo.net/dd/dc";

    EPackage eINSTANCE = build();

    interface Literals {
        EClass POINT = eClass(eINSTANCE, "Point");
        EAttribute POINT__X = feature(POINT, "x");
        EAttribute POINT__Y = feature(POINT, "y");
        EClass DIMENSION = eClass(eINSTANCE, "Dimension");
        EAttribute DIMENSION__WIDTH = feature(DIMENSION, "width");
        EAttribute DIMENSION__HEIGHT = feature(DIMENSION, "height");
        EClass BOUNDS = eClass(eINSTANCE, "Bounds");
        EClass COLOR = eClass(eINSTANCE, "Color");
        EAttribute COLOR__RGB = feature(COLOR, "rgb");
    }

    class PointImpl extends EPackageBuilder.Obj implements Point {
    }

    class DimensionImpl extends EPackageBuilder.Obj implements Dimension {
    }

    class BoundsImpl extends EPackageBuilder.Obj implements Bounds {
    }

    class ColorImpl extends EPackageBuilder.Obj implements Color {
    }

    class FactoryImpl extends EPackageBuilder.Factory implements DCFactory {
    }

    private static EPackage build() {
        var b = new EPackageBuilder("dc", eNS_URI, (EPackageBuilder.Factory) DCFactory.eINSTANCE);
        var real = EcorePackage.Literals.EDOUBLE;
        EClass point = b.cls("Point", Point.class, PointImpl::new);
        b.attr(point, "x", real);
        b.attr(point, "y", real);
        EClass dimension = b.cls("Dimension", Dimension.class, DimensionImpl::new);
        b.attr(dimension, "width", real);
        b.attr(dimension, "height", real);
        b.cls("Bounds", Bounds.class, BoundsImpl::new, point, dimension);
        EClass color = b.cls("Color", Color.class, ColorImpl::new);
        b.attr(color, "rgb", EcorePackage.Literals.EINT);
        return b.pkg;
    }
}

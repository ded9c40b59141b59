// Stand-in for the editor framework: the notation model (styled diagram elements, shapes with a
// location and a size, edges with labels, an anchor and a line style).
package net.dalvavo.notation;

import static net.dalvavo.emf.common.ecore.EPackageBuilder.eClass;
import static net.dalvavo.emf.common.ecore.EPackageBuilder.feature;

import net.dalvavo.dd.dc.DCPackage;
import net.dalvavo.dd.di.DIPackage;
import net.dalvavo.emf.common.ecore.EPackageBuilder;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EcorePackage;

public interface NotationPackage {
    String eNS_URI = "http://www.dalvavo.net/notation";

    EPackage eINSTANCE = build();

    interface Literals {
        EClass NOTATION = eClass(eINSTANCE, "Notation");
        EReference NOTATION__NON_SELECTED_STYLE = feature(NOTATION, "nonSelectedStyle");
        EReference NOTATION__SELECTED_STYLE = feature(NOTATION, "selectedStyle");
        EReference NOTATION__NON_SELECTED_EDGE_STYLE = feature(NOTATION, "nonSelectedEdgeStyle");
        EReference NOTATION__SELECTED_EDGE_STYLE = feature(NOTATION, "selectedEdgeStyle");
        EClass DIAGRAM_ELEMENT = eClass(eINSTANCE, "DiagramElement");
        EReference REFERENCE_STYLE = feature(DIAGRAM_ELEMENT, "referenceStyle");
        EAttribute DIAGRAM_ELEMENT__VISIBLE = feature(DIAGRAM_ELEMENT, "visible");
        EClass SHAPE = eClass(eINSTANCE, "Shape");
        EReference SHAPE__LOCATION = feature(SHAPE, "location");
        EReference SHAPE__SIZE = feature(SHAPE, "size");
        EClass SIZE = eClass(eINSTANCE, "Size");
        EClass EDGE = eClass(eINSTANCE, "Edge");
        EReference EDGE__SOURCE_LABEL = feature(EDGE, "sourceLabel");
        EReference EDGE__TARGET_LABEL = feature(EDGE, "targetLabel");
        EReference EDGE__ANCHOR_CONSTRAINT = feature(EDGE, "anchorConstraint");
        EReference EDGE__LINE_STYLE = feature(EDGE, "lineStyle");
        EClass SIDE_ANCHOR = eClass(eINSTANCE, "SideAnchor");
        EAttribute SIDE_ANCHOR__SIDE = feature(SIDE_ANCHOR, "side");
        EClass RIGHT_ANGLE_LINE = eClass(eINSTANCE, "RightAngleLine");
        EReference RIGHT_ANGLE_LINE__SEGMENTS = feature(RIGHT_ANGLE_LINE, "segments");
        EClass DIRECTED_RIGHT_ANGLE_LINE = eClass(eINSTANCE, "DirectedRightAngleLine");
        EClass STYLE = eClass(eINSTANCE, "Style");
        EReference STYLE__FILL_COLOR = feature(STYLE, "fillColor");
        EAttribute STYLE__FILL_OPACITY = feature(STYLE, "fillOpacity");
        EReference STYLE__STROKE_COLOR = feature(STYLE, "strokeColor");
        EAttribute STYLE__STROKE_OPACITY = feature(STYLE, "strokeOpacity");
    }

    class SizeImpl extends EPackageBuilder.Obj implements Size {
    }

    class SideAnchorImpl extends EPackageBuilder.Obj implements SideAnchor {
    }

    class RightAngleLineImpl extends EPackageBuilder.Obj implements RightAngleLine {
    }

    class DirectedRightAngleLineImpl extends EPackageBuilder.Obj implements DirectedRightAngleLine {
    }

    class StyleImpl extends EPackageBuilder.Obj implements Style {
    }

    class FactoryImpl extends EPackageBuilder.Factory implements NotationFactory {
    }

    private static EPackage build() {
        var b = new EPackageBuilder("notation", eNS_URI, (EPackageBuilder.Factory) NotationFactory.eINSTANCE);
        EClass style = b.cls("Style", Style.class, StyleImpl::new);
        b.ref(style, "fillColor", DCPackage.Literals.COLOR, 1, true);
        b.attr(style, "fillOpacity", EcorePackage.Literals.EDOUBLE);
        b.ref(style, "strokeColor", DCPackage.Literals.COLOR, 1, true);
        b.attr(style, "strokeOpacity", EcorePackage.Literals.EDOUBLE);
        EClass notation = b.cls("Notation", null, null);
        for (String name : new String[] {"nonSelectedStyle", "selectedStyle", "nonSelectedEdgeStyle", "selectedEdgeStyle"}) {
            b.ref(notation, name, style, 1, true);
        }
        EClass element = b.cls("DiagramElement", DiagramElement.class, null, DIPackage.Literals.DIAGRAM_ELEMENT, notation);
        b.ref(element, "referenceStyle", null, -1, false);
        b.attr(element, "visible", EcorePackage.Literals.EBOOLEAN).setDefaultValueLiteral("true");
        EClass size = b.cls("Size", Size.class, SizeImpl::new, DCPackage.Literals.DIMENSION);
        EClass shape = b.cls("Shape", Shape.class, null, element);
        b.ref(shape, "location", DCPackage.Literals.POINT, 1, true);
        b.ref(shape, "size", size, 1, true);
        EClass anchor = b.cls("AnchorConstraint", null, null);
        EClass sideAnchor = b.cls("SideAnchor", SideAnchor.class, SideAnchorImpl::new, anchor);
        b.attr(sideAnchor, "side", b.enumeration("SideKind", SideKind.class));
        EClass lineStyle = b.cls("LineStyle", null, null);
        EClass rightAngleLine = b.cls("RightAngleLine", RightAngleLine.class, RightAngleLineImpl::new, lineStyle);
        b.ref(rightAngleLine, "segments", DCPackage.Literals.POINT, -1, true);
        b.cls("DirectedRightAngleLine", DirectedRightAngleLine.class, DirectedRightAngleLineImpl::new, rightAngleLine);
        EClass edge = b.cls("Edge", Edge.class, null, element, DIPackage.Literals.EDGE);
        b.ref(edge, "sourceLabel", element, 1, true);
        b.ref(edge, "targetLabel", element, 1, true);
        b.ref(edge, "anchorConstraint", anchor, 1, true);
        b.ref(edge, "lineStyle", lineStyle, 1, true);
        return b.pkg;
    }
}

/*
 * Supplies default fill and stroke styles for SCDL shapes and edges, read from color preferences
 * or, failing those, from colors that ScdlElements derives for the element's type. All callers
 * share one provider whose only style factory is StyleResolver, and featureValue sends every
 * lookup into findStyle. findStyle picks a helper by the requested style feature and the kind of
 * diagram element, returns the first non-null style a helper yields, and otherwise defers to the
 * inherited resolver. Preference keys are built from the EClass name of the first diagram element
 * of each model element, with a separate key for a hexadecimal alpha.
 */
package net.dalvavo.scdl.notation.provider;

import app.AppSettings;
import app.ElementChecks;
import app.StyleFunctions;
import app.StyleProviderBase;

import com.google.common.base.Strings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.dalvavo.dd.dc.DCFactory;
import net.dalvavo.golf.widget.RGBA;
import net.dalvavo.golf.widget.WidgetFactory;
import net.dalvavo.golf.widget.WidgetPackage;
import net.dalvavo.notation.DiagramElement;
import net.dalvavo.notation.NotationFactory;
import net.dalvavo.notation.NotationPackage;
import net.dalvavo.notation.SideAnchor;
import net.dalvavo.notation.SideKind;
import net.dalvavo.notation.Style;
import net.dalvavo.scdl.ScdlElements;
import net.dalvavo.scdl.notation.SCDLEdge;
import net.dalvavo.scdl.notation.SCDLShape;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;

public class NotationStyleProvider extends StyleProviderBase {

    public NotationStyleProvider(List<StyleFunctions.StyleFactory<DiagramElement, Style>> factories) {
        super(factories);
    }

    /**
     * Style factories for the shared instance; the instance gets its own ArrayList copy taken when
     * the class initializes.
     */
    public static List<StyleFunctions.StyleFactory<DiagramElement, Style>> styleFactories = Collections.singletonList(new StyleResolver());

    // One shared provider serves every object.
    private static final NotationStyleProvider instance = new NotationStyleProvider(new ArrayList<>(styleFactories));

    /**
     * Returns the shared provider whatever object is passed; the argument is never read.
     */
    public static NotationStyleProvider forObject(EObject object) {
        return instance;
    }

    /**
     * Implements default styles for SCDL diagram elements, taken from the stereotype color settings.
     */
    protected static class StyleResolver extends StyleProviderBase.StyleResolverBase {

        /**
         * The shape rule covers both the selected and non-selected style features but skips root
         * shapes as judged by ElementChecks.isRoot. Model elements are tried in order, and for
         * each only its first diagram element is consulted, so the first one whose type has a
         * configured or derived color decides the style.
         */
        @Override
        protected Style findStyle(DiagramElement object, EStructuralFeature feature) {

            if ((feature == NotationPackage.Literals.NOTATION__NON_SELECTED_STYLE
                    || feature == NotationPackage.Literals.NOTATION__SELECTED_STYLE) && object instanceof SCDLShape
                    && !ElementChecks.isRoot(object)) {

                var scdlShape = (SCDLShape) object;
                for (var scdlElement : scdlShape.getModelElements()) {
                    var diagramElements = ScdlElements.diagramElementsOf(scdlElement);
                    if (!diagramElements.isEmpty()) {
                        var style = stereotypeStyle(diagramElements.get(0));
                        if (null != style) {
                            return style;
                        }
                    }
                }
            }

            // The source shape's model elements are tried first with interactionStyle, which can
            // honour a special-side anchor. Only if none of them yields a style are the target's
            // model elements tried with plainInteractionStyle, which ignores the anchor.
            if ((feature == NotationPackage.Literals.NOTATION__NON_SELECTED_EDGE_STYLE
                    || feature == NotationPackage.Literals.NOTATION__SELECTED_EDGE_STYLE)
                    && object instanceof SCDLEdge) {
                var scdlEdge = (SCDLEdge) object;
                for (var scdlElement : scdlEdge.getSource().getModelElements()) {
                    var diagramElements = ScdlElements.diagramElementsOf(scdlElement);
                    if (!diagramElements.isEmpty()) {
                        var style = interactionStyle(diagramElements.get(0), scdlEdge);
                        if (null != style) {
                            return style;
                        }
                    }
                }
                for (var scdlElement : scdlEdge.getTarget().getModelElements()) {
                    var diagramElements = ScdlElements.diagramElementsOf(scdlElement);
                    if (!diagramElements.isEmpty()) {
                        var style = plainInteractionStyle(diagramElements.get(0), scdlEdge);
                        if (null != style) {
                            return style;
                        }

                    }
                }
            }
            // Reached when the feature or element kind doesn't match, or when no helper produced a
            // style.
            return super.findStyle(object, feature);
        }

        /**
         * A preference color takes precedence: once one is set, the ScdlElements color is not
         * consulted, even if the preference color fails to parse and fillStyle returns null. Alpha
         * is read as hexadecimal and divided by 255, e.g. "80" gives 128/255 ≈ 0.50 and "ff" gives
         * 1.0. A missing alpha means fully opaque, and a non-hex alpha makes Integer.parseInt
         * throw NumberFormatException.
         */
        private Style stereotypeStyle(EObject object) {

            var eClass = object.eClass();
            var color = AppSettings.preferences.getString("scdl.stereotype.color." + eClass.getName());
            var alpha = AppSettings.preferences.getString("scdl.stereotype.color." + eClass.getName() + ".alpha");

            if (!Strings.isNullOrEmpty(color)) {
                if (Strings.isNullOrEmpty(alpha)) {
                    return fillStyle(color, 1.0);
                } else {
                    return fillStyle(color, Integer.parseInt(alpha, 16) / 255.0);
                }
            } else {
                color = ScdlElements.stereotypeColor(eClass, object);
                alpha = ScdlElements.stereotypeAlpha(eClass, object);

                if (!Strings.isNullOrEmpty(color)) {
                    if (Strings.isNullOrEmpty(alpha)) {
                        return fillStyle(color, 1.0);
                    } else {
                        return fillStyle(color, Integer.parseInt(alpha, 16) / 255.0);
                    }
                }
            }
            return null;
        }

        /**
         * The special_interaction color is used only when it is set and the edge's anchor
         * constraint is a SideAnchor on SideKind.SPECIAL; otherwise the ordinary interaction color
         * applies. If the special case applies but its color doesn't parse, null is returned
         * without trying the ordinary color.
         */
        private Style interactionStyle(EObject object, SCDLEdge scdlEdge) {

            var eClass = object.eClass();
            var color = AppSettings.preferences
                    .getString("scdl.stereotype.color." + eClass.getName() + ".interaction");
            var alpha = AppSettings.preferences
                    .getString("scdl.stereotype.color." + eClass.getName() + ".interaction.alpha");
            var specialColor = AppSettings.preferences
                    .getString("scdl.stereotype.color." + eClass.getName() + ".special_interaction");
            var specialAlpha = AppSettings.preferences
                    .getString("scdl.stereotype.color." + eClass.getName() + ".special_interaction.alpha");

            var anchor = scdlEdge.getAnchorConstraint();

            if (!Strings.isNullOrEmpty(specialColor)
                    && anchor instanceof SideAnchor
                    && ((SideAnchor) anchor).getSide() == SideKind.SPECIAL) {
                if (Strings.isNullOrEmpty(specialAlpha)) {
                    return lineStyle(specialColor, 1.0);
                } else {
                    return lineStyle(specialColor, Integer.parseInt(specialAlpha, 16) / 255.0);
                }
            } else {
                if (!Strings.isNullOrEmpty(color)) {
                    if (Strings.isNullOrEmpty(alpha)) {
                        return lineStyle(color, 1.0);
                    } else {
                        return lineStyle(color, Integer.parseInt(alpha, 16) / 255.0);
                    }
                }
            }
            return null;
        }

        /**
         * Same lookup as interactionStyle without the special-side branch; it is used for an
         * edge's target end.
         */
        private Style plainInteractionStyle(EObject object, SCDLEdge scdlEdge) {

            var eClass = object.eClass();
            var color = AppSettings.preferences
                    .getString("scdl.stereotype.color." + eClass.getName() + ".interaction");
            var alpha = AppSettings.preferences
                    .getString("scdl.stereotype.color." + eClass.getName() + ".interaction.alpha");

            if (!Strings.isNullOrEmpty(color)) {
                if (Strings.isNullOrEmpty(alpha)) {
                    return lineStyle(color, 1.0);
                } else {
                    return lineStyle(color, Integer.parseInt(alpha, 16) / 255.0);
                }
            }
            return null;
        }

        /**
         * The color string is converted through the widget factory. Any result that isn't an RGBA
         * gives null, so findStyle moves on to the next model element. Only fill color and fill
         * opacity are set on a new Style, and the opacity comes from the alpha argument.
         */
        private static Style fillStyle(String color, double alpha) {

            Object converted = WidgetFactory.eINSTANCE.createFromString(WidgetPackage.eINSTANCE.getRGBA(), color);
            if (converted instanceof RGBA) {
                Style style = NotationFactory.eINSTANCE.createStyle();
                style.setFillOpacity(alpha);
                style.setFillColor(DCFactory.eINSTANCE.createColor(((RGBA) converted).toRGB()));
                return style;
            }
            return null;
        }

        /**
         * Stroke counterpart of fillStyle: it sets only stroke color and stroke opacity.
         */
        private static Style lineStyle(String color, double alpha) {

            Object converted = WidgetFactory.eINSTANCE.createFromString(WidgetPackage.eINSTANCE.getRGBA(), color);
            if (converted instanceof RGBA) {
                var style = NotationFactory.eINSTANCE.createStyle();
                style.setStrokeOpacity(alpha);
                style.setStrokeColor(DCFactory.eINSTANCE.createColor(((RGBA) converted).toRGB()));
                return style;
            }
            return null;
        }

        /**
         * Feature values are resolved through findStyle; the target must be a DiagramElement or
         * the cast throws.
         */
        @Override
        protected EObject featureValue(EObject target, EStructuralFeature feature) {
            return findStyle((DiagramElement) target, feature);
        }
    }
}

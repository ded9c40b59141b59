package app;

import java.util.MissingResourceException;

import net.dalvavo.scdl.Comment;
import net.dalvavo.scdl.provider.SCDLEditPlugin;
import net.dalvavo.scdl.notation.SCDLShape;

import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.edit.provider.IItemLabelProvider;
import org.eclipse.emf.edit.provider.ItemProviderAdapter;

/**
 * Texts of shapes and model elements.
 */
public final class TextProviders {

    private TextProviders() {
    }

    /**
     * The text of the named feature (see LabelKeys) of the shape's first model element; null when
     * the shape shows none or the element has no such feature.
     */
    public static String stringFeature(SCDLShape shape, String featureName) {
        if (shape.getModelElements().isEmpty()) {
            return null;
        }
        EObject element = shape.getModelElements().get(0);
        EStructuralFeature feature = element.eClass().getEStructuralFeature(featureName);
        return feature == null ? null : (String) element.eGet(feature);
    }

    /**
     * The type text of the comment: the "_UI_Comment_type" string of the comment's item provider
     * in the adapter factory, else (no provider, or one without that string, such as EMF's
     * reflective one) of the SCDL edit plug-in.
     */
    public static String typeText(AdapterFactory adapterFactory, Comment comment) {
        String key = "_UI_" + comment.eClass().getName() + "_type";
        if (adapterFactory.adapt(comment, IItemLabelProvider.class) instanceof ItemProviderAdapter provider) {
            try {
                return provider.getString(key);
            } catch (MissingResourceException e) {
                // falls back to the SCDL edit plug-in below
            }
        }
        return SCDLEditPlugin.INSTANCE.getString(key);
    }
}

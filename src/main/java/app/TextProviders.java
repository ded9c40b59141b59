package app;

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
     * in the adapter factory, else of the SCDL edit plug-in.
     */
    public static String typeText(AdapterFactory adapterFactory, Comment comment) {
        String key = "_UI_" + comment.eClass().getName() + "_type";
        return adapterFactory.adapt(comment, IItemLabelProvider.class) instanceof ItemProviderAdapter provider
                ? provider.getString(key)
                : SCDLEditPlugin.INSTANCE.getString(key);
    }
}

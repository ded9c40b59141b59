package net.dalvavo.scdl;

import app.AppSettings;

import com.google.common.base.Strings;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;

/**
 * How SCDL elements appear in diagrams: what stands for them and their default colours.
 */
public final class ScdlElements {

    private static final String COLOR_KEY = "scdl.stereotype.color.";

    private ScdlElements() {
    }

    /**
     * The objects that stand for the element in diagrams. An SCDL element is drawn as itself, so
     * this is the element alone (nothing for null), and the colour settings are read under its
     * own class name, e.g. "scdl.stereotype.color.Requirement". When that setting is empty the
     * element's defaults apply (see stereotypeColor): the colour set for its stereotype, else the
     * colour set for the nearest supertype of its class that has one.
     */
    public static List<EObject> diagramElementsOf(SCDLElement element) {
        return element == null ? List.of() : List.of(element);
    }

    /** The element's default colour, or null when it has none. */
    public static String stereotypeColor(EClass eClass, EObject object) {
        String key = defaultKey(eClass, object);
        return key == null ? null : AppSettings.preferences.getString(key);
    }

    /** The alpha of the element's default colour, or null when it has none. */
    public static String stereotypeAlpha(EClass eClass, EObject object) {
        String key = defaultKey(eClass, object);
        return key == null ? null : AppSettings.preferences.getString(key + ".alpha");
    }

    private static String defaultKey(EClass eClass, EObject object) {
        List<String> names = new ArrayList<>();
        names.add(object instanceof SCDLElement element ? SCDLHelper.getStereotype(element) : null);
        List<EClass> superTypes = eClass.getEAllSuperTypes();
        for (int index = superTypes.size() - 1; index >= 0; index--) {
            names.add(superTypes.get(index).getName());
        }
        for (String name : names) {
            if (!Strings.isNullOrEmpty(name) && !Strings.isNullOrEmpty(AppSettings.preferences.getString(COLOR_KEY + name))) {
                return COLOR_KEY + name;
            }
        }
        return null;
    }
}

package app.syvatec.command;

import net.dalvavo.scdl.notation.provider.SCDLNotationEditPlugin;

import org.eclipse.emf.common.util.ResourceLocator;

/**
 * Localized texts of this plug-in.
 */
public final class Strings {

    private Strings() {
    }

    /**
     * The text of {@code _UI_<key>_label}, from the provider when it is a resource locator, else
     * from this plug-in. The text is the same for every object it is asked for.
     */
    public static String get(Object provider, Object object, String key) {
        ResourceLocator locator = provider instanceof ResourceLocator resources
                ? resources : SCDLNotationEditPlugin.INSTANCE;
        return locator.getString("_UI_" + key + "_label");
    }
}

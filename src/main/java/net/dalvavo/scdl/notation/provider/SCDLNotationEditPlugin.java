package net.dalvavo.scdl.notation.provider;

import net.dalvavo.dd.dc.provider.DCEditPlugin;
import net.dalvavo.dd.dg.provider.DGEditPlugin;
import net.dalvavo.dd.di.provider.DIEditPlugin;
import net.dalvavo.notation.provider.NotationEditPlugin;
import net.dalvavo.scdl.provider.SCDLEditPlugin;

import org.eclipse.emf.common.EMFPlugin;
import org.eclipse.emf.common.util.ResourceLocator;
import org.eclipse.emf.ecore.provider.EcoreEditPlugin;

/**
 * This is the central singleton for the SCDLNotation edit plugin.
 * @see #getString
 * @see org.eclipse.emf.common.EMFPlugin#getString(java.util.ResourceBundle, String)
 */
public final class SCDLNotationEditPlugin extends EMFPlugin {

    /**
     * Keep track of the singleton.
     */
    public static final SCDLNotationEditPlugin INSTANCE = new SCDLNotationEditPlugin();

    /**
     * Keep track of the singleton.
     */
    private static EclipseInstance eclipsePlugin;

    /**
     * Create the instance.
     */
    public SCDLNotationEditPlugin() {
        // Strings not found in this plugin are looked up in these delegate locators.
        super(new ResourceLocator[] { DCEditPlugin.INSTANCE, DGEditPlugin.INSTANCE,
                DIEditPlugin.INSTANCE, EcoreEditPlugin.INSTANCE, NotationEditPlugin.INSTANCE,
                SCDLEditPlugin.INSTANCE, });
    }

    /**
     * Returns the singleton instance of the Eclipse plugin.
     * @return the singleton instance.
     */
    @Override
    public ResourceLocator getPluginResourceLocator() {
        // Stays null until the platform creates EclipseInstance, so it is null when not running as
        // an Eclipse plugin.
        return eclipsePlugin;
    }

    /**
     * Returns the singleton instance of the Eclipse plugin.
     * @return the singleton instance.
     */
    public static EclipseInstance getEclipsePlugin() {
        return eclipsePlugin;
    }

    /**
     * The actual implementation of the Eclipse <b>Plugin</b>.
     */
    public static class EclipseInstance extends EMFPlugin.EclipsePlugin {
        /**
         * Construct the instance.
         */
        public EclipseInstance() {
            // Set here because the platform, not this class, instantiates the plugin.
            SCDLNotationEditPlugin.eclipsePlugin = this;
        }
    }
}

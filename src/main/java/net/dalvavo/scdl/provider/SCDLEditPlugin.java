package net.dalvavo.scdl.provider;

import org.eclipse.emf.common.EMFPlugin;
import org.eclipse.emf.common.util.ResourceLocator;

/**
 * The central singleton of the SCDL edit plug-in. Outside Eclipse its strings and icons are the
 * plugin.properties and icons/ at the classpath root.
 */
public final class SCDLEditPlugin extends EMFPlugin {

    /** The singleton. */
    public static final SCDLEditPlugin INSTANCE = new SCDLEditPlugin();

    private SCDLEditPlugin() {
        super(new ResourceLocator[0]);
    }

    /** There is no Eclipse plug-in instance, so resources come from the classpath. */
    @Override
    public ResourceLocator getPluginResourceLocator() {
        return null;
    }
}

// Stand-in for the editor framework: the resource locator of the diagram interchange edit plug-in.
package net.dalvavo.dd.di.provider;

import org.eclipse.emf.common.EMFPlugin;
import org.eclipse.emf.common.util.ResourceLocator;

/**
 * The diagram interchange edit plug-in: its strings and images, found on the class path.
 */
public final class DIEditPlugin extends EMFPlugin {
    public static final DIEditPlugin INSTANCE = new DIEditPlugin();

    private DIEditPlugin() {
        super(new ResourceLocator[] {});
    }

    @Override
    public ResourceLocator getPluginResourceLocator() {
        // Outside Eclipse there is no plug-in instance; EMFPlugin then reads the class path.
        return null;
    }
}

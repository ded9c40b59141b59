// Stand-in for the editor framework: the resource locator of the diagram graphics edit plug-in.
package net.dalvavo.dd.dg.provider;

import org.eclipse.emf.common.EMFPlugin;
import org.eclipse.emf.common.util.ResourceLocator;

/**
 * The diagram graphics edit plug-in: its strings and images, found on the class path.
 */
public final class DGEditPlugin extends EMFPlugin {
    public static final DGEditPlugin INSTANCE = new DGEditPlugin();

    private DGEditPlugin() {
        super(new ResourceLocator[] {});
    }

    @Override
    public ResourceLocator getPluginResourceLocator() {
        // Outside Eclipse there is no plug-in instance; EMFPlugin then reads the class path.
        return null;
    }
}

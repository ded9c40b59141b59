// Stand-in for the editor framework: the resource locator of the diagram common edit plug-in.
package net.dalvavo.dd.dc.provider;

import org.eclipse.emf.common.EMFPlugin;
import org.eclipse.emf.common.util.ResourceLocator;

/**
 * The diagram common edit plug-in: its strings and images, found on the class path.
 */
public final class DCEditPlugin extends EMFPlugin {
    public static final DCEditPlugin INSTANCE = new DCEditPlugin();

    private DCEditPlugin() {
        super(new ResourceLocator[] {});
    }

    @Override
    public ResourceLocator getPluginResourceLocator() {
        // Outside Eclipse there is no plug-in instance; EMFPlugin then reads the class path.
        return null;
    }
}

// Stand-in for the editor framework: the resource locator of the notation edit plug-in.
package net.dalvavo.notation.provider;

import org.eclipse.emf.common.EMFPlugin;
import org.eclipse.emf.common.util.ResourceLocator;

/**
 * The notation edit plug-in: its strings and images, found on the class path.
 */
public final class NotationEditPlugin extends EMFPlugin {
    public static final NotationEditPlugin INSTANCE = new NotationEditPlugin();

    private NotationEditPlugin() {
        super(new ResourceLocator[] {});
    }

    @Override
    public ResourceLocator getPluginResourceLocator() {
        // Outside Eclipse there is no plug-in instance; EMFPlugin then reads the class path.
        return null;
    }
}

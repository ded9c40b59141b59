/*
 * Provides the edit plug-in instance, whose images are loaded through an ImageHelper bound to it,
 * and creates that instance on demand when getEclipsePlugin returns null.
 */
package net.dalvavo.scdl.notation.provider;

import common.ImageHelper;
import common.Strings;

import java.io.IOException;

public class EditPluginImage extends SCDLNotationEditPlugin.EclipseInstance {

    public EditPluginImage() {
        super();
        helper = new ImageHelper(this);
    }

    /**
     * Creates an instance unless the plug-in instance already exists.
     */
    public static void ensurePlugin() {
        if (SCDLNotationEditPlugin.getEclipsePlugin() == null) {
            new EditPluginImage();
        }
    }

    protected Object doGetImage(String key) throws IOException {
        // The helper receives the key with Strings.extensionFor(key, ".png") appended to it.
        return helper.getImage(key + Strings.extensionFor(key, ".png"));
    }

}

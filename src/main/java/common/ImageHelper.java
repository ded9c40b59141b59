package common;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.PropertyResourceBundle;

import org.eclipse.emf.common.EMFPlugin;
import org.eclipse.emf.common.util.WrappedException;

/**
 * Resource helper of an Eclipse plug-in instance that works without an OSGi bundle: strings come
 * from plugin.properties and images from icons/, both at the classpath root of the plug-in.
 */
public class ImageHelper extends EMFPlugin.InternalHelper {

    private static final String PROPERTIES = "plugin.properties";

    public ImageHelper(EMFPlugin.EclipsePlugin plugin) {
        super(plugin);
    }

    @Override
    public URL getBaseURL() {
        try {
            return new URL(plugin.getClass().getResource("/" + PROPERTIES), ".");
        } catch (IOException exception) {
            throw new WrappedException(exception);
        }
    }

    /** The URL of the image file; the key includes the file extension. */
    @Override
    public Object getImage(String key) throws IOException {
        URL url = new URL(getBaseURL() + "icons/" + key);
        url.openStream().close();
        return url;
    }

    /** The string of the key; the one properties file serves translated and untranslated keys. */
    @Override
    public String getString(String key, boolean translate) {
        if (resourceBundle == null) {
            try (InputStream input = plugin.getClass().getResourceAsStream("/" + PROPERTIES)) {
                resourceBundle = new PropertyResourceBundle(input);
            } catch (IOException exception) {
                throw new WrappedException(exception);
            }
        }
        return resourceBundle.getString(key);
    }
}

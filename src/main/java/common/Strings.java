package common;

import java.util.Locale;

/**
 * String helpers of the plug-in resources.
 */
public final class Strings {

    private static final String[] IMAGE_EXTENSIONS = {"png", "gif", "bmp", "ico", "jpg", "jpeg", "tif", "tiff"};

    private Strings() {
    }

    /**
     * The extension to append to an image key: none when the key already ends in an image
     * extension, the default extension otherwise.
     */
    public static String extensionFor(String key, String defaultExtension) {
        String lowerKey = key.toLowerCase(Locale.ROOT);
        for (String extension : IMAGE_EXTENSIONS) {
            if (lowerKey.endsWith("." + extension)) {
                return "";
            }
        }
        return defaultExtension;
    }
}

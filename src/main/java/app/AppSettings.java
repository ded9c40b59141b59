package app;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Properties;

/**
 * The settings of the plug-in, one store for all of it: starts from the defaults shipped in
 * scdl-settings.properties and can be changed in code.
 */
public class AppSettings {

    /** The settings store of the plug-in. */
    public static final AppSettings preferences = new AppSettings("/scdl-settings.properties");

    private final Properties values = new Properties();

    protected AppSettings(String defaultsResource) {
        try (InputStream input = AppSettings.class.getResourceAsStream(defaultsResource)) {
            values.load(input);
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
    }

    /** The value of the key, or null when the key is absent. */
    public String getString(String key) {
        return values.getProperty(key);
    }

    /** The value of the key as a boolean: true when the key is absent, so that nothing is hidden by accident. */
    public boolean getBoolean(String key) {
        String value = values.getProperty(key);
        return value == null || Boolean.parseBoolean(value.trim());
    }

    /** Sets the value of the key. */
    public void setValue(String key, String value) {
        values.setProperty(key, value);
    }
}

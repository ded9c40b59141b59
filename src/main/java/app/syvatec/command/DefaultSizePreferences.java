package app.syvatec.command;

import app.AppSettings;
import net.dalvavo.notation.NotationFactory;
import net.dalvavo.notation.Size;

/**
 * Default shape sizes kept in the preferences as "width,height".
 */
public final class DefaultSizePreferences {

    private DefaultSizePreferences() {
    }

    /** A new size from the preference of that key; null when the key has no value. */
    public static Size getSize(String key) {
        String value = AppSettings.preferences.getString(key);
        if (value == null || value.isEmpty()) {
            return null;
        }
        String[] parts = value.split(",");
        return NotationFactory.eINSTANCE.createSize(Double.parseDouble(parts[0].trim()),
                Double.parseDouble(parts[1].trim()));
    }
}

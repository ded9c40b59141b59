// Stand-in for the editor framework: converts colour strings into RGBA values.
package net.dalvavo.golf.widget;

import java.util.regex.Pattern;

import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EFactory;
import org.eclipse.emf.ecore.impl.EFactoryImpl;

/**
 * The widget factory: "#RRGGBB" or "#RRGGBBAA" (hexadecimal) gives an RGBA; alpha defaults to 255.
 */
public interface WidgetFactory extends EFactory {
    WidgetFactory eINSTANCE = new Impl();

    /** The factory, answering null for a colour string it cannot read. */
    class Impl extends EFactoryImpl implements WidgetFactory {
        private static final Pattern COLOR = Pattern.compile("#\\p{XDigit}{6}(\\p{XDigit}{2})?");

        @Override
        public Object createFromString(EDataType type, String value) {
            if (type.getInstanceClass() != RGBA.class) {
                return super.createFromString(type, value);
            }
            if (value == null || !COLOR.matcher(value).matches()) {
                return null;
            }
            long bits = Long.parseLong(value.substring(1), 16);
            if (value.length() == 7) {
                bits = (bits << 8) | 0xFF;
            }
            return new RGBA((int) (bits >> 24) & 0xFF, (int) (bits >> 16) & 0xFF, (int) (bits >> 8) & 0xFF, (int) bits & 0xFF);
        }
    }
}

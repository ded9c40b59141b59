// Stand-in for the editor framework: one facet of a project (e.g. SCDL) with its named styles.
package net.dalvavo.project;

import java.util.HashMap;
import java.util.Map;

import net.dalvavo.notation.Style;

/**
 * A facet of a project, holding the styles named for it.
 */
public class Facet {
    private final Map<String, Style> styles = new HashMap<>();

    /** The facet's named styles; the host fills them. */
    public Map<String, Style> getStyles() {
        return styles;
    }

    public Style getStyle(String name) {
        return styles.get(name);
    }
}

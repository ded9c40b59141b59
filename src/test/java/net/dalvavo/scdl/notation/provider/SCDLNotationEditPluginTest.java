/*
 * Checks that the edit plug-in resolves strings and icons outside a running Eclipse, falling back
 * to its delegates for keys it does not define. It also checks that EditPluginImage installs a
 * single Eclipse plug-in instance that serves PNG icons.
 */
package net.dalvavo.scdl.notation.provider;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.MissingResourceException;

import org.junit.jupiter.api.Test;

class SCDLNotationEditPluginTest {

    private final SCDLNotationEditPlugin plugin = SCDLNotationEditPlugin.INSTANCE;

    @Test
    void stringsAndIconsComeFromThePluginOrItsDelegatesOutsideEclipse() {
        assertEquals("SCDL Shape", plugin.getString("_UI_SCDLShape_type"));
        // The arguments fill the pattern's placeholders in order.
        assertEquals("The Text of the SCDL Label", plugin.getString("_UI_PropertyDescriptor_description",
                new Object[] {"Text", "SCDL Label"}));
        // A key this plug-in does not define is answered by a delegate.
        assertEquals("EClass", plugin.getString("_UI_EClass_type"));
        assertTrue(plugin.getImage("full/obj16/SCDLShape").toString().matches(".*/icons/full/obj16/SCDLShape\\.(gif|png)"));
        // An unknown key throws instead of returning a fallback string.
        assertThrows(MissingResourceException.class, () -> plugin.getString("_UI_NoSuchKey_type"));
    }

    @Test
    void editPluginImageIsCreatedOnceAndServesPngIcons() {
        EditPluginImage.ensurePlugin();
        var instance = SCDLNotationEditPlugin.getEclipsePlugin();
        // A second call keeps the first instance.
        EditPluginImage.ensurePlugin();
        assertSame(instance, SCDLNotationEditPlugin.getEclipsePlugin());
        assertTrue(instance instanceof EditPluginImage);
        assertTrue(instance.getImage("full/obj16/SCDLLabel").toString().endsWith("icons/full/obj16/SCDLLabel.png"));
        assertEquals("SCDL Label", plugin.getString("_UI_SCDLLabel_type"));
    }
}

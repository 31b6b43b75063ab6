package graphics;

import java.awt.Color;
import java.awt.Component;
import java.awt.SystemColor;

/**
 * Colours of text components.
 */
public class ColorScheme {
    // Black text on white for editable text, on the control colour for read-only text.
    public static void initTextColors(Component c, boolean editable) {
        c.setForeground(Color.black);
        c.setBackground(editable ? Color.white : SystemColor.control);
    }
}

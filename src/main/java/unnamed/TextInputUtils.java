/*
 * Sets one of two fixed text colours on an input, and ignores a null input.
 */
package unnamed;

import android.widget.EditText;

/**
 * Text colour of the search inputs for the day and night themes.
 */
public class TextInputUtils {
    public static void applyTextColor(EditText input, boolean nightMode) {
        if (input == null) return;
        input.setTextColor(nightMode ? 0xFF919191 : 0xFF333333);
    }
}

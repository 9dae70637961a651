/*
 * Static helpers that recolour views for night or day mode.
 */
package unnamed;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvivo.browser.pro.R;

public class ThemeUtils {

    // Texts get the light or dark text colour, other views a dark or light background.
    public static void applyTheme(View view, boolean nightMode) {
        // Any TextView subclass, buttons included, gets a text colour and keeps its background.
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(nightMode ? -7233879 : Color.DKGRAY);
        } else {
            view.setBackgroundColor(nightMode ? 0xFF2A2A2A : 0xFFF0F0F0);
        }
    }

    // Night mode greys the icon; dim also fades it.
    public static void applyIconTheme(ImageView icon, boolean nightMode, boolean dim) {
        if (nightMode) {
            // Day mode clears the filter, so the icon goes back to its own colours.
            icon.setColorFilter(-7233879);
        } else {
            icon.clearColorFilter();
        }
        if (dim) {
            // With dim set, day mode sets alpha back to full, which undoes an earlier night-mode
            // fade.
            icon.setAlpha(nightMode ? 0.6F : 1.0F);
        }
    }

    public static void applyBackgroundTheme(View view, boolean nightMode) {
        // Swaps between two selector backgrounds instead of setting a plain colour.
        view.setBackgroundResource(nightMode ? R.drawable.selector_bg_white : R.drawable.selector_bg);
    }
}

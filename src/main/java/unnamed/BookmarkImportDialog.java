/*
 * Builds a full-width dialog anchored to the bottom of the screen, with two import choices, and
 * colors it for a dark or a light theme. The private constructor inflates the layout and finds
 * both buttons. The public constructor then recolors them, so the theme is always applied to views
 * that already exist.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.selvivo.browser.pro.R;

public final class BookmarkImportDialog extends Dialog {
    /**
     * Both button fields are public and get no click listener here, so whoever creates the dialog
     * wires up each action.
     */
    public TextView importChromeButton;
    public TextView importBrowserButton;

    private BookmarkImportDialog(Context context) {
        super(context, R.style.dialog);
        setContentView(R.layout.dialog_bookmark_import_select);
        importChromeButton = (TextView) findViewById(R.id.import_chrome);
        importBrowserButton = (TextView) findViewById(R.id.import_browser);
        setCancelable(true);
        Window w = getWindow();
        w.setWindowAnimations(R.style.dialog_translate_anim);
        // Bottom gravity, MATCH_PARENT width and WRAP_CONTENT height turn the window into a
        // full-width sheet along the lower screen edge, sized to its content.
        w.setGravity(Gravity.BOTTOM);
        w.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * This is the only public constructor, so theme colors are always applied after the views are
     * found.
     */
    public BookmarkImportDialog(Context context, boolean darkTheme) {
        this(context);
        if (darkTheme) {
            importChromeButton.setTextColor(0xff919ea9);
            importChromeButton.setBackgroundResource(R.drawable.selector_bg_white);
            importBrowserButton.setTextColor(0xff919ea9);
            importBrowserButton.setBackgroundResource(R.drawable.selector_bg_white);
            findViewById(R.id.root_view).setBackgroundColor(Color.BLACK);
            findViewById(R.id.divider).setBackgroundColor(0x1affffff);
            // Returning here skips the light-theme colors below, so only one palette is ever
            // applied.
            return;
        }
        importChromeButton.setTextColor(0xff444444);
        importChromeButton.setBackgroundResource(R.drawable.selector_bg);
        importBrowserButton.setTextColor(0xff444444);
        importBrowserButton.setBackgroundResource(R.drawable.selector_bg);
        findViewById(R.id.root_view).setBackgroundColor(Color.WHITE);
        findViewById(R.id.divider).setBackgroundColor(0x1a000000);
    }
}

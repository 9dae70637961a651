/*
 * Opens CheckboxDialog and BookmarkImportDialog in the light and dark themes and checks colours,
 * checkbox icons and button wiring. Both tests loop over the two themes and append to one clicks
 * list, so the final order shows that each listener fired once per pass.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;

import com.selvivo.browser.pro.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CheckboxDialogTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> clicks = new ArrayList<>();

    /**
     * Casts to ColorDrawable, so it throws unless the background is a plain colour.
     */
    private static int background(Dialog d, int id) {
        return ((ColorDrawable) d.findViewById(id).getBackground()).getColor();
    }

    private static int icon(Dialog d, int id) {
        return shadowOf(((ImageView) d.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void checkboxDialogOpensInBothThemesPaintsBoxesAndAnswers() {
        for (boolean dark : new boolean[]{false, true}) {
            CheckboxDialog dialog = new CheckboxDialog(activity, dark);
            dialog.show();
            // Light gives a white background with 0xff444444 text; dark gives black with
            // 0xff919ea9 text.
            assertEquals(dark ? 0xff000000 : 0xffffffff, background(dialog, R.id.dialog_layout));
            assertEquals(dark ? 0xff919ea9 : 0xff444444, dialog.firstCheckboxText.getCurrentTextColor());
            // Setting secondChecked and calling updateCheckbox(1) marks only the second icon as
            // on. The first keeps checkbox_uncheck_bg_dark in both themes.
            dialog.secondChecked = true;
            dialog.updateCheckbox(1);
            assertEquals(R.drawable.checkbox_on, icon(dialog, R.id.second_checkbox_icon));
            assertEquals(R.drawable.checkbox_uncheck_bg_dark, icon(dialog, R.id.first_checkbox_icon));
            dialog.setOkButton(v -> clicks.add("ok"));
            dialog.setCancelButton(v -> clicks.add("cancel"));
            // btn_right carries the OK listener and btn_left the cancel listener, which sets the
            // order in clicks.
            dialog.findViewById(R.id.btn_right).performClick();
            dialog.findViewById(R.id.btn_left).performClick();
        }
        assertEquals(Arrays.asList("ok", "cancel", "ok", "cancel"), clicks);
    }

    @Test
    public void bookmarkImportOpensInBothThemesAndButtonsReachListeners() {
        for (boolean dark : new boolean[]{false, true}) {
            BookmarkImportDialog dialog = new BookmarkImportDialog(activity, dark);
            dialog.show();
            assertEquals(dark ? 0xff000000 : 0xffffffff, background(dialog, R.id.root_view));
            // Listeners are put straight on the exposed buttons after show, so this checks that
            // the buttons still take clicks in both themes.
            dialog.importChromeButton.setOnClickListener(v -> clicks.add("chrome"));
            dialog.importBrowserButton.setOnClickListener(v -> clicks.add("browser"));
            dialog.importChromeButton.performClick();
            dialog.importBrowserButton.performClick();
        }
        assertEquals(Arrays.asList("chrome", "browser", "chrome", "browser"), clicks);
    }
}

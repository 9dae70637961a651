/*
 * Exercises CommonDialog's static factories and a dialog instance. It covers SSL and resubmit
 * choices, JavaScript confirm and yes/no results, the checkbox row, theming and the flash warning.
 * Every lookup through text() goes to the dialog created last, so each check refers to the most
 * recent show. Listener answers go into one list whose order is asserted.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.webkit.JsResult;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvivo.browser.pro.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CommonDialogTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<Object> answers = new ArrayList<>();

    /**
     * Looks the id up in the most recently created dialog.
     */
    private static TextView text(int id) {
        return (TextView) ShadowDialog.getLatestDialog().findViewById(id);
    }

    @Test
    public void sslAndResubmitDialogsAnswerTheirListeners() {
        // In the SSL dialog btn_left proceeds and btn_right denies, and passing true gives a black
        // background. The resubmit dialog puts its accept on btn_right, so its sides are swapped.
        CommonDialog.createSslErrorDialog(activity, true, v -> answers.add("proceed"), v -> answers.add("deny")).show();
        text(R.id.btn_left).performClick();
        text(R.id.btn_right).performClick();
        assertEquals(0xff000000, ((ColorDrawable) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_layout).getBackground()).getColor());
        CommonDialog.createResubmitDialog(activity, false, v -> answers.add("resubmit"), v -> answers.add("keep")).show();
        text(R.id.btn_right).performClick();
        text(R.id.btn_left).performClick();
        assertEquals(Arrays.asList("proceed", "deny", "resubmit", "keep"), answers);
        assertEquals(activity.getColor(R.color.blue), text(R.id.btn_right).getCurrentTextColor());
    }

    @Test
    public void jsDialogsAnswerTheirResultAndClose() {
        // Each result records its boolean through the receiver. Only the confirmed one adds true;
        // the other two are checked as cancelled through the shadow.
        JsResult[] results = new JsResult[3];
        for (int i = 0; i < 3; i++) {
            results[i] = new JsResult(r -> answers.add(r.getResult()));
        }
        // The confirm dialog cannot be cancelled from outside. btn_right confirms it and also
        // closes it.
        CommonDialog.showConfirmDialog(activity, false, "Page says", "Leave?", results[0]);
        assertFalse(shadowOf(ShadowDialog.getLatestDialog()).isCancelable());
        text(R.id.btn_right).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The title may be null. btn_middle on the yes/no dialog and btn_left on the confirm
        // dialog each cancel their result.
        CommonDialog.showYesNoDialog(activity, true, null, "Save?", results[1]);
        text(R.id.btn_middle).performClick();
        CommonDialog.showConfirmDialog(activity, false, null, "Leave?", results[2]);
        text(R.id.btn_left).performClick();
        assertEquals(Arrays.asList(true), answers);
        assertTrue(shadowOf(results[1]).wasCancelled() && shadowOf(results[2]).wasCancelled());
    }

    @Test
    public void checkboxRowTogglesAndThemeRepaints() {
        CommonDialog dialog = new CommonDialog(activity, false);
        // showCheckbox is called before show, and the row starts unchecked with the white
        // drawable. Clicking anywhere on the row flips checked and the icon, and with no message
        // set the message view is gone.
        dialog.showCheckbox();
        dialog.show();
        ImageView icon = (ImageView) dialog.findViewById(R.id.checkbox);
        assertEquals(R.drawable.checkbox_uncheck_bg_white, shadowOf(icon.getDrawable()).getCreatedFromResId());
        dialog.findViewById(R.id.checkbox_layout).performClick();
        assertTrue(dialog.checked);
        assertEquals(R.drawable.checkbox_on, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, text(R.id.dialog_message).getVisibility());
        // applyTheme(true) recolours the title with the dark text colour.
        dialog.applyTheme(true);
        assertEquals(0xff919ea9, text(R.id.dialog_title).getCurrentTextColor());
    }

    @Test
    public void flashWarningShowsOneOk() {
        // Shows only the middle "OK" button, and tapping it dismisses the dialog.
        CommonDialog.showFlashWarning(activity);
        assertEquals(View.GONE, text(R.id.btn_left).getVisibility());
        assertEquals(View.GONE, text(R.id.btn_right).getVisibility());
        assertEquals("OK", text(R.id.btn_middle).getText().toString());
        text(R.id.btn_middle).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}

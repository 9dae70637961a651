/*
 * Small dialog and sizing helpers that tolerate null or already-shown dialogs.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.widget.ImageView;

import org.tercel.searchprotocol.lib.SEInfo;

public class DialogManager {

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5 +
        // 0.5 = 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5F);
    }

    public static void show(Dialog dialog) {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public static void dismiss(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    // Shows the engine's icon in the view.
    public static void bindIcon(SEInfo info, ImageView view, String iconUrl) {
        ImageLoader.loadImage(view, iconUrl, 0);
    }
}

/*
 * Shows the given message as a short toast; call it from a thread that has a looper.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

/**
 * Tells the user the state of the update check.
 */
public class UpdateToast {
    public static void show(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}

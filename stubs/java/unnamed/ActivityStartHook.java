/** Stand-in for the plugin SDK's activity-start hook: sees every intent the application starts; keeps the last one. */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class ActivityStartHook {
    public static Intent lastIntent;

    public static void onStartActivity(Context context, Intent intent) {
        lastIntent = intent;
        Log.d("ActivityStartHook", "start " + intent);
    }
}

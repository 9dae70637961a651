/** Stand-in for the popup SDK's scheduler: keeps the app's policy; shows nothing itself. */
package unnamed;

import android.content.Context;

public class PopupScheduler {
    public static PopupPolicy policy;

    public static void init(Context context, PopupPolicy policy) {
        PopupScheduler.policy = policy;
    }
}

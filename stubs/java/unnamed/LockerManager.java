/** Stand-in for the lock-screen ad SDK: keeps its context, task listener and setting screen. */
package unnamed;

import android.content.Context;

public class LockerManager {
    public static Context context;
    public static TaskEventListener taskEventListener;
    public static Class<?> settingActivity;

    public static void init(Context context) {
        LockerManager.context = context;
    }
}

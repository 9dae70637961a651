/** Stand-in for the ad SDK's screen monitor: keeps its context and listener. */
package unnamed;

import android.content.Context;

public class ScreenMonitor {
    public static Context context;
    public static ScreenEventListener listener;

    public static void init(Context context) {
        ScreenMonitor.context = context;
    }

    public static void setListener(ScreenEventListener l) {
        listener = l;
    }
}

/** Stand-in for the event-tracking SDK: logs each event with android.util.Log and keeps the last one. */
package unnamed;

import android.content.Context;
import android.util.Log;

public class EventTracker {
    private static final String TAG = "EventTracker";
    private static EventTracker instance;

    public String lastCategory;
    public String lastAction;

    public static synchronized EventTracker getInstance() {
        if (instance == null) {
            instance = new EventTracker();
        }
        return instance;
    }

    public void track(String category, String action, String label) {
        lastCategory = category;
        lastAction = action;
        Log.d(TAG, category + " " + action + " " + label);
    }

    public static void track(Context context, String action) {
        getInstance().track("event", action, null);
    }
}

/*
 * Keeps a single shared hub that logs each event and remembers the name of the last one.
 */
package unnamed;

import android.util.Log;

/**
 * One in-process event hub; keeps the last event it was given.
 */
public class EventHub {
    private static final EventHub instance = new EventHub();

    public String lastEvent;

    public static EventHub get() {
        return instance;
    }

    public void track(String category, String name, String value) {
        lastEvent = name;
        // Logged as "category name value" under the tag EventHub.
        Log.i("EventHub", category + " " + name + " " + value);
    }
}

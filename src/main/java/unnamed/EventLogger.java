/*
 * Counts how many times each named event happened, one int per name.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Counts named events in the "event_logger" preferences file.
 */
public class EventLogger {
    public static synchronized void log(Context context, String name) {
        SharedPreferences prefs = context.getApplicationContext()
                .getSharedPreferences("event_logger", Context.MODE_PRIVATE);
        // Read and write happen under the class lock, and apply updates memory at once, so two
        // logs of a new name store 2.
        prefs.edit().putInt(name, prefs.getInt(name, 0) + 1).apply();
    }
}

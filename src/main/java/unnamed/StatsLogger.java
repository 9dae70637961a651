/*
 * Adds counts under each event id and later drains them all into a list. Both methods are
 * synchronized on the class, so within one process an add and a drain never interleave.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.List;
import java.util.Map;

/**
 * The app's own counter store: each event id keeps the sum of the counts logged for it, in the
 * "stat_logger" preferences file, until the activation payload takes them.
 */
public class StatsLogger {
    public static final String PREFS_NAME = "stat_logger";

    private static SharedPreferences getPrefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_MULTI_PROCESS);
    }

    public static synchronized void log(Context context, int eventId, int count) {
        // With a null context the count is dropped.
        if (context == null) {
            return;
        }
        SharedPreferences prefs = getPrefs(context);
        String key = String.valueOf(eventId);
        // Reads, then writes: logging an event with count 3 and then 2 stores 5 under its id.
        prefs.edit().putInt(key, prefs.getInt(key, 0) + count).apply();
    }

    @SuppressWarnings("unchecked")
    public static synchronized void log(Context context, List list) {
        for (Map.Entry<String, ?> entry : getPrefs(context).getAll().entrySet()) {
            // Each entry becomes a pair of texts, such as {"12", "5"}.
            list.add(new String[]{entry.getKey(), String.valueOf(entry.getValue())});
        }
        // Clearing after the read resets every counter, so the next drain starts from zero.
        getPrefs(context).edit().clear().apply();
    }
}

/*
 * Updates the screen-on count and its last time together in the given preferences.
 */
package unnamed;

import android.content.SharedPreferences;

/**
 * Counts screen-on events and keeps the time of the last one in the given settings.
 */
public class ScreenHelper {
    public static void onScreenOn(SharedPreferences settings) {
        // One editor writes both keys, so a first call stores count 1 with the current time.
        settings.edit()
                .putInt("screen_on_count", settings.getInt("screen_on_count", 0) + 1)
                .putLong("last_screen_on", System.currentTimeMillis())
                .apply();
    }
}

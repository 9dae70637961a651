/*
 * Shorthand that logs a single occurrence of an event.
 */
package unnamed;

import android.content.Context;

public final class StatsHelper {

    public static void logEvent(Context context, int eventId) {
        StatsLogger.log(context, eventId, 1);
    }
}

/*
 * Passes each stat event and its count to StatsLogger, holding only the application context so
 * that no activity is kept alive.
 */
package unnamed;

import android.content.Context;

/**
 * Registered with the guru library while CoreService runs; counts the library's stat events.
 */
public class StatListener {
    private final Context context;

    public StatListener(Context context) {
        this.context = context.getApplicationContext();
    }

    public void onStat(int eventId, int count) {
        StatsLogger.log(context, eventId, count);
    }
}

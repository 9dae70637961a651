/** Stand-in for the Facebook app-events logger: logs each event with android.util.Log. */
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class AppEventsLogger {
    private static AppEventsLogger instance;

    public static synchronized AppEventsLogger newLogger(Context context) {
        if (instance == null) {
            instance = new AppEventsLogger();
        }
        return instance;
    }

    /**
     * This stub only writes to logcat; the real logger queues the event for sending to Facebook.
     */
    public void logEvent(String eventName, Bundle parameters) {
        Log.d("AppEventsLogger", eventName + " " + parameters);
    }
}

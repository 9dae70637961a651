/** Stand-in for the Facebook app-events logger: logs each event with android.util.Log. */
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class g {
    private static g instance;

    public static synchronized g a(Context context) {
        if (instance == null) {
            instance = new g();
        }
        return instance;
    }

    public void a(String eventName, Bundle parameters) {
        Log.d("g", eventName + " " + parameters);
    }
}

/** Stand-in for the Firebase analytics internal logger: logs events and user properties with android.util.Log. */
package com.google.android.gms.internal;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class zzaue {
    private static zzaue instance;

    public static synchronized zzaue zzbM(Context context) {
        if (instance == null) {
            instance = new zzaue();
        }
        return instance;
    }

    public zzaue zzMw() {
        return this;
    }

    public void a(String name, Bundle params) {
        Log.d("zzaue", "event " + name + " " + params);
    }

    public void a(String name, String value) {
        Log.d("zzaue", "user property " + name + "=" + value);
    }
}

/** Stand-in for the user-scene SDK: keeps its switches, listener class and feature flags; reports nothing. */
package com.libscene.userscene;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class SceneService {
    public static boolean enabled;
    public static Class<?> listenerClass;
    public static final Map<Integer, Boolean> features = new HashMap<>();

    public static void setEnabled(Context context, boolean enabled) {
        SceneService.enabled = enabled;
        Log.d("SceneService", "enabled " + enabled);
    }

    public static void setListenerClass(Context context, Class<?> listenerClass) {
        SceneService.listenerClass = listenerClass;
    }

    public static void setFeatureEnabled(Context context, int feature, boolean enabled) {
        features.put(feature, enabled);
    }
}

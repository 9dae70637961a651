/*
 * Wraps SharedPreferences for single keys; a null file means the default one, which is the same
 * file PreferenceManager's default preferences use.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes one key, either in a named preferences file or in the app's default one.
 */
public class PrefsHelper {

    private static SharedPreferences getPrefs(Context context, String file) {
        // Falls back to the given context when it has no application context yet.
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (file == null) {
            // The default file, opened multi-process so that CoreService's :core sees settings changes.
            file = appContext.getPackageName() + "_preferences";
        }
        return appContext.getSharedPreferences(file, Context.MODE_MULTI_PROCESS);
    }

    /**
     * A missing key gives false; a String third argument picks this overload, while a boolean one
     * picks the default-file version below.
     */
    public static boolean getBoolean(Context context, String key, String file) {
        return getPrefs(context, file).getBoolean(key, false);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return getPrefs(context, null).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        getPrefs(context, null).edit().putBoolean(key, value).apply();
    }

    /**
     * The file comes before the key here, unlike getBoolean's order; a null file writes to the
     * default preferences.
     */
    public static void putBoolean(Context context, String file, String key, boolean value) {
        getPrefs(context, file).edit().putBoolean(key, value).apply();
    }

    public static void putInt(Context context, String key, int value) {
        getPrefs(context, null).edit().putInt(key, value).apply();
    }

    public static void putLong(Context context, String key, long value) {
        getPrefs(context, null).edit().putLong(key, value).apply();
    }

    public static String getString(Context context, String key) {
        return getPrefs(context, null).getString(key, null);
    }
}

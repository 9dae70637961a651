/*
 * Keeps one process-wide handle on the private "core_config" preferences file.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The core process's settings, kept in the "core_config" preferences file.
 */
public class ConfigHolder {
    private static ConfigHolder instance;

    public SharedPreferences settings;

    /**
     * Only ever given the application context by get, so the singleton holds no activity.
     */
    private ConfigHolder(Context context) {
        this.settings = context.getSharedPreferences("core_config", Context.MODE_PRIVATE);
    }

    /**
     * Synchronized, so racing first callers still build only one instance.
     */
    public static synchronized ConfigHolder get(Context context) {
        if (instance == null) {
            instance = new ConfigHolder(context.getApplicationContext());
        }
        return instance;
    }
}

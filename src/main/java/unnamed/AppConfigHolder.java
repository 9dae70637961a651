/*
 * AppConfigHolder is a lazily made singleton whose config and guruOperator fields are filled in by
 * other code. Its static helpers read and write the last version code in the preferences.
 */
package unnamed;

import android.content.Context;
import android.preference.PreferenceManager;

import org.guru.core.GuruLibOperator;

/**
 * The system config and the guru operator of the core process, and the version code the app last
 * started with (stored by the launcher, so an upgrade is seen on the next start).
 */
public class AppConfigHolder {
    public static final String KEY_LAST_VERSION_CODE = "sp_key_last_version_code";

    private static AppConfigHolder instance;

    public ComponentSetup.Config config;
    public GuruLibOperator guruOperator;

    /**
     * synchronized so two threads cannot create two instances.
     */
    public static synchronized AppConfigHolder getInstance() {
        if (instance == null) {
            instance = new AppConfigHolder();
        }
        return instance;
    }

    /**
     * Each call replaces the config on the one shared instance.
     */
    public static void init(ComponentSetup.Config config) {
        getInstance().config = config;
    }

    public static long getLastVersionCode(Context context) {
        // Returns 0 when no version code has been stored yet.
        return PreferenceManager.getDefaultSharedPreferences(context).getLong(KEY_LAST_VERSION_CODE, 0L);
    }

    public static void setLastVersionCode(Context context, long versionCode) {
        PrefsHelper.putLong(context, KEY_LAST_VERSION_CODE, versionCode);
    }
}

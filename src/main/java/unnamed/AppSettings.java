/*
 * AppSettings is a singleton built from the default preferences. Only nightMode is written back,
 * by setNightMode. The two times are read when the instance is made and are changed only through
 * the public fields. homePageTimestamp lives only in memory.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The browser's settings and the times it keeps between screens, in memory and in the default
 * preferences.
 */
public class AppSettings {
    private static AppSettings instance;

    public Context context;
    public boolean nightMode;
    public long lastHomeHideTime;
    public long lastSearchAdRequestTime;
    /**
     * Not stored, so every new instance starts it at 0.
     */
    public long homePageTimestamp;

    private AppSettings(Context context) {
        this.context = context;
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        nightMode = sp.getBoolean("sp_key_night_mode", false);
        lastHomeHideTime = sp.getLong("home_page_last_hide_time", 0L);
        lastSearchAdRequestTime = sp.getLong("suggestion_ad_last_request_time", 0L);
    }

    public static synchronized AppSettings getInstance(Context context) {
        // A new application (a new run) gets new settings read from its preferences.
        if (instance == null || instance.context != context.getApplicationContext()) {
            // It keeps the application context, so the singleton holds no activity.
            instance = new AppSettings(context.getApplicationContext());
        }
        return instance;
    }

    public void setNightMode(boolean nightMode) {
        this.nightMode = nightMode;
        // Memory is updated before the preference, so readers of this instance see the change at
        // once.
        PrefsHelper.putBoolean(context, "sp_key_night_mode", nightMode);
    }

    public void setHomePageTimestamp(long time) {
        homePageTimestamp = time;
    }
}

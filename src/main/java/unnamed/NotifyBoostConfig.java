/*
 * Singleton holding the boost placement's settings. The inherited PropConfig lookups read
 * notify_boost_ads.prop, and the RemoteConfig in config supplies the overrides that
 * AdRequestFactory checks first. getInstance builds it lazily with the application context. reset
 * replaces the instance outright, so later getInstance calls return the newly built object.
 */
package unnamed;

import android.content.Context;

public class NotifyBoostConfig extends PropConfig {

    private static volatile NotifyBoostConfig instance;

    public Context context;

    public RemoteConfig config;

    private NotifyBoostConfig(Context context) {
        super(context, "notify_boost_ads.prop");
        this.context = context;
        config = new RemoteConfig();
    }

    public static NotifyBoostConfig getInstance(Context context) {
        if (instance == null) {
            synchronized (NotifyBoostConfig.class) {
                if (instance == null) {
                    instance = new NotifyBoostConfig(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public static void reset(Context context) {
        synchronized (NotifyBoostConfig.class) {
            instance = new NotifyBoostConfig(context.getApplicationContext());
        }
    }

}

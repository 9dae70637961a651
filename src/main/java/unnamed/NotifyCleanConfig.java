/*
 * Singleton config for notification-clean features. It is backed by notify_clean_ads.prop and has
 * a RemoteConfig whose value for a key overrides the prop value passed in as its default. Both
 * enable checks follow that pattern: the prop default is 1, the remote value can override it, and
 * the feature counts as on only when the final value equals exactly 1.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

public class NotifyCleanConfig extends PropConfig {

    private static volatile NotifyCleanConfig instance;

    public Context context;

    public RemoteConfig config;

    private NotifyCleanConfig(Context context) {
        super(context, "notify_clean_ads.prop");
        this.context = context.getApplicationContext();
        config = new RemoteConfig();
    }

    public static NotifyCleanConfig getInstance(Context context) {
        if (instance == null) {
            synchronized (NotifyCleanConfig.class) {
                if (instance == null) {
                    instance = new NotifyCleanConfig(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public static void reset(Context context) {
        synchronized (NotifyCleanConfig.class) {
            instance = new NotifyCleanConfig(context.getApplicationContext());
        }
    }

    /**
     * Falls back when the prop value is null or empty; for example, a missing key with the default
     * "x" returns "x".
     */
    public final String getStringOrDefault(String key, String defaultStr) {
        String value = getString(key);
        return (TextUtils.isEmpty(value) ? defaultStr : value);
    }

    public final boolean isStyleFlowEnabled() {
        int isEnable = getInt("notify.clean.style.flow.enable", 1);
        isEnable = config.getInt(context, "SYoApW",
                isEnable);
        // Any other final value, such as 0 or 2, disables style flow.
        return isEnable == 1;
    }

    public final boolean isEnabled() {
        int isEnable = getInt("enable", 1);
        isEnable = config.getInt(context, "QaNbJn5", isEnable);
        return isEnable == 1;
    }

}

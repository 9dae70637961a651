package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the cloud-config SDK's remote config. There is no config server here: every getter
 * answers the caller's default unless a value was set for the key in values (e.g. by a test).
 */
public class RemoteConfig {

    private static final String TAG = "RemoteConfig";

    public static final Map<String, String> values = new HashMap<>();

    private static RemoteConfig instance;

    public Context context;

    public RemoteConfig() {
    }

    public static synchronized RemoteConfig getInstance(Context context) {
        if (instance == null) {
            instance = new RemoteConfig();
        }
        instance.context = context.getApplicationContext();
        return instance;
    }

    public String getString(Context context, String key, String def) {
        String value = values.get(key);
        Log.d(TAG, "get " + key + " = " + value);
        return value == null ? def : value;
    }

    /** The first key that has a value wins. */
    public String getStringByKeys(Context context, String key, String key2, String def) {
        return getString(context, key, getString(context, key2, def));
    }

    public int getInt(Context context, String key, int def) {
        String value = getString(context, key, null);
        return TextUtils.isEmpty(value) ? def : Integer.parseInt(value.trim());
    }

    public long getLong(Context context, String key, long def) {
        String value = getString(context, key, null);
        return TextUtils.isEmpty(value) ? def : Long.parseLong(value.trim());
    }

    public String getString(String key, String def) {
        return getString(context, key, def);
    }

    public int getInt(String key, int def) {
        return getInt(context, key, def);
    }

    public long getLong(String key, long def) {
        return getLong(context, key, def);
    }
}

/** Stand-in for the cloud-config SDK's store of shipped defaults: no config server here, so it
 * answers the defaults below (null for an unknown key). */
package unnamed;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class ConfigStore {
    private static ConfigStore instance;
    public Context context;
    public Map<String, String> defaults = new HashMap<String, String>();

    private ConfigStore(Context context) {
        this.context = context;
        defaults.put("search.ad.strategy", "fb:native");
    }

    public static synchronized ConfigStore getInstance(Context context) {
        if (instance == null) {
            instance = new ConfigStore(context);
        }
        return instance;
    }

    public String getDefault(String key) {
        Log.d("ConfigStore", "getDefault " + key);
        return defaults.get(key);
    }
}

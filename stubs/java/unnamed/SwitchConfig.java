/** Stand-in for the cloud-config SDK's int switches: answers through RemoteValues (shipped defaults). */
package unnamed;

import android.content.Context;

public class SwitchConfig {
    private static SwitchConfig instance;

    public static synchronized SwitchConfig getInstance(Context context) {
        if (instance == null) {
            instance = new SwitchConfig();
        }
        return instance;
    }

    public int getInt(String key, int def) {
        return (int) RemoteValues.getLong(key, def);
    }
}

/** Stand-in for the cloud-config SDK's long switches: answers through RemoteValues (shipped defaults). */
package unnamed;

import android.content.Context;

public class SwitchConfigLong {
    private static SwitchConfigLong instance;

    public static synchronized SwitchConfigLong getInstance(Context context) {
        if (instance == null) {
            instance = new SwitchConfigLong();
        }
        return instance;
    }

    public long getLong(String key, long def) {
        return RemoteValues.getLong(key, def);
    }
}

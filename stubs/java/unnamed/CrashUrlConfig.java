/** Stand-in for the crash-report SDK's cloud url config: answers through RemoteValues (shipped defaults). */
package unnamed;

import android.content.Context;

public class CrashUrlConfig {
    private static CrashUrlConfig instance;

    public static synchronized CrashUrlConfig getInstance(Context context) {
        if (instance == null) {
            instance = new CrashUrlConfig();
        }
        return instance;
    }

    public String getString(String key) {
        return RemoteValues.getString(key, null);
    }
}

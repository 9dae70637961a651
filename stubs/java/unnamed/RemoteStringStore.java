/** Stand-in for the cloud-config SDK's string store: answers through RemoteValues (shipped defaults). */
package unnamed;

import android.content.Context;

public class RemoteStringStore {
    private static RemoteStringStore instance;

    public static synchronized RemoteStringStore getInstance(Context context) {
        if (instance == null) {
            instance = new RemoteStringStore();
        }
        return instance;
    }

    public String getString(String key) {
        return RemoteValues.getString(key, null);
    }
}

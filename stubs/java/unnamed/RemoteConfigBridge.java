/** Stand-in for the cloud-config SDK's bridge: keeps the app's provider. */
package unnamed;

import android.content.Context;

public class RemoteConfigBridge {
    public static Provider provider;

    public interface Provider {
        double getDouble(Context context, String key, double def);

        long getLong(Context context, String key, long def);

        int getInt(Context context, String key, int def);

        String getString(Context context, String key, String def);
    }
}

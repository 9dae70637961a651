/** Stand-in for the ad SDK's global setup: keeps the context and listener. */
package unnamed;

import android.content.Context;

public class AdSdk {
    public static Context context;
    public static Listener listener;

    public interface Listener {
    }
}

/** Stand-in for the ad SDK's log hub: keeps its listener. */
package unnamed;

import android.os.Bundle;

public class AdHub {
    public static Listener listener;

    public static void setListener(Listener l) {
        listener = l;
    }

    public interface Listener {
        void log(int eventId, Bundle data);

        void log(Bundle data);
    }
}

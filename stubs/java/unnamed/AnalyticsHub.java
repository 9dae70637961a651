/** Stand-in for the Stark analytics hub: keeps its listener. */
package unnamed;

import android.os.Bundle;

public class AnalyticsHub {
    public static Listener listener;

    public static void setListener(Listener l) {
        listener = l;
    }

    public interface Listener {
        void log(int eventId, Bundle data);

        void log(Bundle data);
    }
}

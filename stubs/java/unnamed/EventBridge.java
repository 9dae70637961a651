/** Stand-in for the user-scene SDK's event bridge listener. */
package unnamed;

import android.os.Bundle;

public class EventBridge {
    public interface Listener {
        void onEvent(int eventId, Bundle data);

        void onFlush();
    }
}

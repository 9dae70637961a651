/** Stand-in for the lock-screen ad SDK's task event listener. */
package unnamed;

import android.content.Context;

public interface TaskEventListener {
    void onEvent(Context context, int eventId);
}

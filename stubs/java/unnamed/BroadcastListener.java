/** Stand-in for the broadcast SDK's event listener. */
package unnamed;

import android.content.Context;

public interface BroadcastListener {
    void onEvent(Context context, int eventId);
}

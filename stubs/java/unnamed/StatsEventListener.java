/** Stand-in for the core SDK's stat event listener. */
package unnamed;

import android.content.Context;

public interface StatsEventListener {
    void onEvent(Context context, int eventId);
}

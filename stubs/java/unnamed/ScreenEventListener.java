/** Stand-in for the ad SDK's screen event listener. */
package unnamed;

import android.content.Context;

public interface ScreenEventListener {
    void onEvent(Context context, int eventId);
}

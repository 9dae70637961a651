/** Stand-in for the ad SDK's config-event listener. */
package unnamed;

import android.content.Context;

public interface PrimaryConfig {
    void onEvent(Context context, int eventId);
}

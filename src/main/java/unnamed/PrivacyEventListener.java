/*
 * Receives numbered events with the context they happen in.
 */
package unnamed;

import android.content.Context;

public interface PrivacyEventListener {
    void onEvent(Context context, int eventId);
}

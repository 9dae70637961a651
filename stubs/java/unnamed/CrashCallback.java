/** Stand-in for the crash-report SDK's event callback. */
package unnamed;

import android.os.Bundle;

public interface CrashCallback {
    void onEvent(int eventId, String url, Bundle data);
}

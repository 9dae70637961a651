/** Stand-in for the Alex analytics SDK's log entry: logs with android.util.Log. */
package unnamed;

import android.os.Bundle;
import android.util.Log;

public class AlexLogBridge {
    public static void log(int eventId, Bundle data) {
        Log.d("AlexLogBridge", eventId + " " + data);
    }
}

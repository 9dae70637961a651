/** Stand-in for the analytics SDK's upload sink: logs with android.util.Log. */
package unnamed;

import android.os.Bundle;
import android.util.Log;

public class AnalyticsSink {
    public static void log(int eventId, Bundle data) {
        Log.d("AnalyticsSink", eventId + " " + data);
    }

    public static void log(Bundle data) {
        Log.d("AnalyticsSink", String.valueOf(data));
    }
}

/** Stand-in for the user-scene SDK's log forwarder: logs with android.util.Log. */
package unnamed;

import android.os.Bundle;
import android.util.Log;

public class LogForwarder {
    public static void forward(int eventId, Bundle data) {
        Log.d("LogForwarder", eventId + " " + data);
    }

    public static void flush() {
        Log.d("LogForwarder", "flush");
    }
}

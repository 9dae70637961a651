/** Stand-in for the uploader SDK's per-url session: logs events with android.util.Log. */
package unnamed;

import android.os.Bundle;
import android.util.Log;

public class UploadSessionRouter {
    public final String name;

    private UploadSessionRouter(String name) {
        this.name = name;
    }

    public static UploadSessionRouter forName(String name) {
        return new UploadSessionRouter(name);
    }

    public void log(int eventId, Bundle data) {
        Log.d("UploadSessionRouter", name + " " + eventId + " " + data);
    }
}

/** Stand-in for the sync SDK's scheduler: notes that it started; syncs nothing. */
package unnamed;

import android.content.Context;
import android.util.Log;

public class SyncScheduler {
    public static SyncScheduler instance;

    public final Context context;
    public boolean started;

    private SyncScheduler(Context context) {
        this.context = context;
    }

    public static synchronized SyncScheduler getInstance(Context context) {
        instance = new SyncScheduler(context.getApplicationContext());
        return instance;
    }

    public void start() {
        started = true;
        Log.d("SyncScheduler", "start");
    }
}

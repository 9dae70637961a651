/** Stand-in for the ad SDK's process registry: keeps the process labels and switches. */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class ProcessRegistry {
    private static ProcessRegistry instance;

    public final Context context;
    public String processName;
    public boolean mainProcess;
    public boolean coreProcess;
    public boolean nativeAdEnabled;
    public boolean backgroundRunnerEnabled;
    public boolean screenMonitorEnabled;
    public boolean lockerEnabled;
    public final BroadcastReceiver screenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("ProcessRegistry", "screen " + intent.getAction());
        }
    };

    private ProcessRegistry(Context context) {
        this.context = context;
    }

    // Sets the registry up for this process.
    public static synchronized ProcessRegistry getInstance(Context context) {
        instance = new ProcessRegistry(context.getApplicationContext());
        return instance;
    }

    public static boolean shouldInstall() {
        return instance != null;
    }

    public static Context getContext() {
        return instance.context;
    }
}

/** Stand-in for the guru SDK's update manager: no update server here, so there is never a newer version. */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.selvivo.browser.pro.R;

public class UpdateManager {
    public Context context;
    public UpdateInfo updateInfo = new UpdateInfo();
    public boolean checkScheduled;

    public UpdateManager(Context context) {
        this.context = context;
    }

    public static class UpdateInfo {
        public boolean ready;
        public int messageResId = R.string.update_latest_version;
        public String extraInfo;

        public boolean isReady() {
            return ready;
        }
    }

    /** The scheduled update check: no update server here, so "no newer version". */
    public static final class CheckTask implements Runnable {
        final UpdateManager manager;

        public CheckTask(UpdateManager manager) {
            this.manager = manager;
        }

        @Override
        public final void run() {
            manager.updateInfo.messageResId = R.string.update_latest_version;
            Log.d("UpdateManager", "check: no newer version");
        }
    }
}

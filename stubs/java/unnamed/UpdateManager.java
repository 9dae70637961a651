/** Stand-in for the guru SDK's update manager: no update server here, so there is never a newer version. */
package unnamed;

import android.content.Context;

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
}

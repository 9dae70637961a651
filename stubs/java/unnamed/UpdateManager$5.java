/** Stand-in for the guru SDK's scheduled update check: no update server here, so "no newer version". */
package unnamed;

import android.util.Log;

import com.selvivo.browser.pro.R;

public final class UpdateManager$5 implements Runnable {
    final UpdateManager manager;

    public UpdateManager$5(UpdateManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        manager.updateInfo.messageResId = R.string.update_latest_version;
        Log.d("UpdateManager$5", "check: no newer version");
    }
}

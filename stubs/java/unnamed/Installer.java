/** Stand-in for the plugin SDK's installer: logs it. */
package unnamed;

import android.app.Application;
import android.util.Log;

public class Installer {
    public static void install(Application application) {
        Log.d("Installer", "install");
    }
}

/** Stand-in for the commons SDK's init: logs it. */
package unnamed;

import android.util.Log;

public class AppInitializer {
    public static void init() {
        Log.d("AppInitializer", "init");
    }
}

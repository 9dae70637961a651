/** Stand-in for the support SDK's init: logs it. */
package unnamed;

import android.util.Log;

public class SdkInitializer {
    public static void init() {
        Log.d("SdkInitializer", "init");
    }
}

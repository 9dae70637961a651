/** Stand-in for the plugin SDK's base-context install: logs it. */
package unnamed;

import android.content.Context;
import android.util.Log;

public class BaseContextInit {
    public static void install(Context base) {
        Log.d("BaseContextInit", "install");
    }
}

/** Stand-in for the news SDK's init: logs it. */
package unnamed;

import android.app.Application;
import android.util.Log;

public class NewsInitializer {
    public static void init(Application application) {
        Log.d("NewsInitializer", "init");
    }
}

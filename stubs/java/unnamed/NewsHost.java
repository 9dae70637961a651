/** Stand-in for the news SDK's host init: logs it. */
package unnamed;

import android.app.Application;
import android.util.Log;

public class NewsHost {
    public static void init(Application application) {
        Log.d("NewsHost", "init");
    }
}

/** Stand-in for the ad SDK's background runner: keeps its context; runs nothing. */
package unnamed;

import android.content.Context;

public class BackgroundRunner {
    public final Context context;

    public BackgroundRunner(Context context) {
        this.context = context;
    }
}

/** Stand-in for the crash-report SDK's upload source and listener for the sync config. */
package unnamed;

import android.content.Context;

public class CrashUploadConfig {
    public static class Source {
        public final Context context;

        public Source(Context context) {
            this.context = context;
        }
    }

    public static class Listener {
    }
}

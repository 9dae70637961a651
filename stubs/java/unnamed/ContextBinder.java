/** Stand-in for the sync SDK's context binding: keeps the context. */
package unnamed;

import android.content.Context;

public class ContextBinder {
    public static Context context;

    public static void bind(Context context) {
        ContextBinder.context = context;
    }
}

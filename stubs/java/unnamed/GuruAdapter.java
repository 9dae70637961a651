/** Stand-in for the guru SDK's app adapter: keeps the context. */
package unnamed;

import android.content.Context;

public class GuruAdapter {
    public final Context context;

    public GuruAdapter(Context context) {
        this.context = context;
    }
}

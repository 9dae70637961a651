/** Stand-in for the guru SDK's event sink: keeps the context. */
package unnamed;

import android.content.Context;

public class GuruEventSink {
    public final Context context;

    public GuruEventSink(Context context) {
        this.context = context;
    }
}

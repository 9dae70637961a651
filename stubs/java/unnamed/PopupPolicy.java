/** Stand-in for the popup SDK's policy the app supplies. */
package unnamed;

import android.content.Context;

public interface PopupPolicy {
    boolean canShow(Context context);

    long getMinIntervalMillis();
}

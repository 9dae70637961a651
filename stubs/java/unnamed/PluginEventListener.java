/** Stand-in for the plugin SDK's event listener. */
package unnamed;

import android.content.Context;

public interface PluginEventListener {
    void onEvent(Context context, int event);
}

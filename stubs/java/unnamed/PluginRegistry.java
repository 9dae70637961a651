/** Stand-in for the plugin SDK's registry: keeps its config. */
package unnamed;

import android.content.Context;

public class PluginRegistry {
    public static PluginConfig config;

    public static void init(Context context, PluginConfig config) {
        PluginRegistry.config = config;
    }
}

/** Stand-in for the plugin SDK's config: keeps the event listener. */
package unnamed;

public class PluginConfig {
    public final PluginEventListener eventListener;

    PluginConfig(PluginEventListener eventListener) {
        this.eventListener = eventListener;
    }

    public static class Builder {
        public PluginEventListener eventListener;

        public PluginConfig build() {
            return new PluginConfig(eventListener);
        }
    }
}

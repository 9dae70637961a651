/** Stand-in for the system-config SDK's setup: builds the config that holds the context. */
package unnamed;

import android.content.Context;

public class ComponentSetup {
    private final Context context;

    public ComponentSetup(Context context) {
        this.context = context;
    }

    public Config build() {
        return new Config(context);
    }

    public static class Config {
        public final Context context;

        Config(Context context) {
            this.context = context;
        }
    }
}

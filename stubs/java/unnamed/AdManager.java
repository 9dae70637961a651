/** Stand-in for the ad SDK's manager: keeps product, channel, client id and package; requests nothing. */
package unnamed;

import android.content.Context;

public class AdManager {
    public static AdManager instance;

    public final Context context;
    public final int productId;
    public final String channel;
    public final String clientId;
    public final String packageName;

    AdManager(Context context, Builder builder) {
        this.context = context;
        this.productId = builder.productId;
        this.channel = builder.channel;
        this.clientId = builder.clientId;
        this.packageName = builder.packageName;
    }

    public static class Builder {
        public static Builder instance;

        public String channel;
        public String clientId;
        public int productId;
        public String packageName;

        public static void createInstance() {
            instance = new Builder();
        }

        public AdManager build(Context context) {
            return new AdManager(context, this);
        }
    }
}

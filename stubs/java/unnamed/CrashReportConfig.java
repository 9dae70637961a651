/** Stand-in for the crash-report SDK's config: app name, version, product and the app's overrides. */
package unnamed;

import android.content.Context;

public abstract class CrashReportConfig {
    public final Context context;
    public final String appName;
    public final String versionName;
    public final String product;
    public final Hooks hooks = new Hooks();

    public CrashReportConfig(Context context, String appName, String versionName, String product) {
        this.context = context;
        this.appName = appName;
        this.versionName = versionName;
        this.product = product;
    }

    protected abstract String getUploadUrl();

    public abstract String getClientId();

    public abstract String getChannel();

    protected abstract CrashCallback createEventCallback();

    public static class Hooks {
        public CrashListener crashListener;
    }
}

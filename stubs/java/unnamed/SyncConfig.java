/** Stand-in for the sync SDK's config: keeps the crash upload source and listener. */
package unnamed;

public class SyncConfig {
    public static SyncConfig instance;

    public final CrashUploadConfig.Source source;
    public final CrashUploadConfig.Listener listener;

    SyncConfig(Builder builder) {
        this.source = builder.source;
        this.listener = builder.listener;
    }

    public static class Builder {
        public CrashUploadConfig.Source source;
        public CrashUploadConfig.Listener listener;

        public SyncConfig build() {
            return new SyncConfig(this);
        }
    }
}

/*
 * Immutable start options, made only through Builder.
 */
package unnamed;

/**
 * How the app starts: notUpgraded is false when the version code changed since the last start.
 */
public class LauncherOptions {
    public final boolean notUpgraded;

    LauncherOptions(Builder builder) {
        this.notUpgraded = builder.notUpgraded;
    }

    public static class Builder {
        /**
         * Defaults to true, so unless it is set to false the privacy screen is not marked pending
         * by this flag.
         */
        public boolean notUpgraded = true;

        public LauncherOptions build() {
            return new LauncherOptions(this);
        }
    }
}

package unnamed;

/** Stand-in for the ad SDK's native load options: keeps what the builder was given. */
public class NativeLoadOptions {

    public boolean prepareBanner;
    public boolean prepareIcon;
    public boolean responseCache;
    public boolean checkFacebookApp;
    public long bestWaitingTimeMillis;
    public long expiredTimeMillis;
    public String sourceExpiredTime;

    public static class Builder {
        public boolean prepareBanner;
        public boolean prepareIcon;
        public boolean responseCache;
        public boolean checkFacebookApp;
        public long bestWaitingTimeMillis;
        public long expiredTimeMillis;
        public String sourceExpiredTime;

        public Builder setSourceExpiredTime(String sourceExpiredTime) {
            this.sourceExpiredTime = sourceExpiredTime;
            return this;
        }

        public NativeLoadOptions build() {
            NativeLoadOptions options = new NativeLoadOptions();
            options.prepareBanner = prepareBanner;
            options.prepareIcon = prepareIcon;
            options.responseCache = responseCache;
            options.checkFacebookApp = checkFacebookApp;
            options.bestWaitingTimeMillis = bestWaitingTimeMillis;
            options.expiredTimeMillis = expiredTimeMillis;
            options.sourceExpiredTime = sourceExpiredTime;
            return options;
        }
    }
}

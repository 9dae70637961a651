package unnamed;

/** Stand-in for the ad SDK's interstitial request options: keeps what the builder was given. */
public class InterstitialRequestOptions {

    public boolean responseCache;
    public long bestWaitingTimeMillis;

    public static class Builder {
        public boolean responseCache;
        public long bestWaitingTimeMillis;

        public InterstitialRequestOptions build() {
            InterstitialRequestOptions options = new InterstitialRequestOptions();
            options.responseCache = responseCache;
            options.bestWaitingTimeMillis = bestWaitingTimeMillis;
            return options;
        }
    }
}

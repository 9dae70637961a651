package unnamed;

/** Stand-in for the ad SDK's interstitial load parameters: keeps what the builder was given. */
public class InterstitialLoadParams {

    public InterstitialRequestOptions requestOptions;
    public String sourceExpiredTime;
    public String sourceStrategy;
    public long timeout;

    public static class Builder {
        public InterstitialRequestOptions requestOptions;
        public String sourceExpiredTime;
        private String sourceStrategy;
        private long timeout;

        public Builder setSourceStrategy(String sourceStrategy, long timeout) {
            this.sourceStrategy = sourceStrategy;
            this.timeout = timeout;
            return this;
        }

        public InterstitialLoadParams build() {
            InterstitialLoadParams params = new InterstitialLoadParams();
            params.requestOptions = requestOptions;
            params.sourceExpiredTime = sourceExpiredTime;
            params.sourceStrategy = sourceStrategy;
            params.timeout = timeout;
            return params;
        }
    }
}

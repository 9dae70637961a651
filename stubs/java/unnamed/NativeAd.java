/** Stand-in for the ad SDK's loaded native ad. The SDK stand-ins never fill; only a test makes one. */
package unnamed;

public class NativeAd {
    public AdType type;
    public boolean expired;
    public boolean shown;

    public NativeAd(AdType type) {
        this.type = type;
    }

    public AdType getType() {
        return type;
    }

    public boolean isExpired() {
        return expired;
    }

    public boolean isShown() {
        return shown;
    }
}

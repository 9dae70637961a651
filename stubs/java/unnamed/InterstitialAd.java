package unnamed;

import android.util.Log;

/**
 * Stand-in for the ad SDK's interstitial ad: one ad a test makes, with the two sources the SDK
 * would fill. show() only marks it shown; there is no ad screen here.
 */
public class InterstitialAd {

    public Source primaryAd;
    public Source secondaryAd;
    public Object listener;
    public boolean expired;
    public boolean shown;

    public boolean isExpired() {
        return expired;
    }

    public boolean isShown() {
        return shown;
    }

    public void show() {
        Log.d("InterstitialAd", "show");
        shown = true;
    }

    public static class Source {
        public boolean loaded;

        public boolean isLoaded() {
            return loaded;
        }
    }
}

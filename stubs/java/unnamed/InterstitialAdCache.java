package unnamed;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the ad SDK's interstitial cache: the last ad loaded for each placement. */
public class InterstitialAdCache {

    private static final InterstitialAdCache instance = new InterstitialAdCache();

    public final Map<String, InterstitialAd> ads = new HashMap<>();

    public static InterstitialAdCache getInstance() {
        return instance;
    }

    public void remove(String placementId, InterstitialAd ad) {
        Log.d("InterstitialAdCache", "remove " + placementId);
        if (ads.get(placementId) == ad) {
            ads.remove(placementId);
        }
    }
}

package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Stand-in for the ad SDK's interstitial loader. There is no ad network here: each load hands back
 * null on the main thread, unless a test put an ad in fill first (that ad is handed to the next
 * load and kept in InterstitialAdCache, as the SDK does).
 */
public class InterstitialAdLoader {

    private static final String TAG = "InterstitialAdLoader";

    public static InterstitialAd fill;

    public Context context;
    public InterstitialLoadParams params;
    public String placementId;
    public Callback callback;
    public boolean loading;

    public InterstitialAdLoader(Context context, InterstitialLoadParams params, String placementId) {
        this.context = context;
        this.params = params;
        this.placementId = placementId;
    }

    public void load(Callback callback) {
        Log.d(TAG, "load " + placementId);
        this.callback = callback;
        loading = true;
        final InterstitialAd ad = fill;
        fill = null;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loading = false;
                if (ad != null) {
                    InterstitialAdCache.getInstance().ads.put(placementId, ad);
                }
                InterstitialAdLoader.this.callback.onLoaded(ad);
            }
        });
    }

    public interface Callback {
        void onLoaded(InterstitialAd ad);
    }
}

/** Stand-in for the ad SDK's native ad loader: keeps the listener and the request, asks the host
 * whether the request interval has passed, then answers no fill. Only a test's own call to the
 * kept listener hands over an ad. */
package unnamed;

import android.content.Context;
import android.util.Log;

public class AdLoader {
    private static final String TAG = "AdLoader";
    private static AdLoader instance;
    /** The loader that requested last, so a test can answer its listener as the SDK would. */
    public static AdLoader last;

    public Context context;
    public AdHost host;
    public long timeout;
    public Listener listener;
    public RequestConfig request;

    public AdLoader(Context context) {
        this.context = context;
    }

    public static synchronized AdLoader getInstance() {
        if (instance == null) {
            instance = new AdLoader(null);
        }
        return instance;
    }

    public void requestAd(RequestConfig request, Listener listener) {
        this.request = request;
        this.listener = listener;
        last = this;
        Log.d(TAG, "requestAd " + request.unitId + " enabled=" + request.enabled + " strategy=" + request.strategy);
        if (!request.enabled) return;
        long now = System.currentTimeMillis();
        if (host != null) {
            if (now - host.getLastRequestAdTime() < host.getAdRequestInterval()) return;
            host.setCurrentRequestAdTime(now);
        }
        AdType type = AdType.FACEBOOK_NATIVE;
        listener.onAdRequested(type);
        Log.d(TAG, "no fill " + type);
        listener.onAdFailed(type);
    }

    public static class RequestConfig {
        public String unitId;
        public boolean enabled;
        public String strategy;
        public long bestWaitTime;
        public String expireStrategy;
        public boolean serialRequest;
        public long timeout;
        public boolean fbCheck;

        public RequestConfig(String unitId, boolean enabled, String strategy) {
            this.unitId = unitId;
            this.enabled = enabled;
            this.strategy = strategy;
        }
    }

    public static abstract class Listener {
        public void onAdLoaded(NativeAd ad, boolean cached) {
        }

        public void onAdClicked() {
        }

        public void onAdRequested(AdType adType) {
        }

        public void onAdFailed(AdType adType) {
        }
    }
}

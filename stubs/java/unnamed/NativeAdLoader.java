package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Stand-in for the ad SDK's native loader: keeps its placement, source strategy and options. There
 * is no ad network here, so each load answers no fill on the main thread, unless a test put an ad
 * in fill first (that ad is handed to the next load).
 */
public class NativeAdLoader {

    private static final String TAG = "NativeAdLoader";

    public static NativeAd fill;

    public Context context;
    public String placementId;
    public String sourceStrategy;
    public long timeout;
    public NativeLoadOptions loadOptions;
    public NativeAdListener listener;
    public boolean loading;

    public void setListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public boolean isLoading() {
        return loading;
    }

    public void load() {
        Log.d(TAG, "load " + placementId);
        loading = true;
        final NativeAd ad = fill;
        fill = null;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loading = false;
                if (listener == null) {
                    return;
                }
                if (ad != null) {
                    listener.onNativeLoad(ad);
                } else {
                    listener.onNativeFail(AdErrorCode.NETWORK_NO_FILL);
                }
            }
        });
    }

    public static class Builder {
        private final NativeAdLoader loader = new NativeAdLoader();

        public Builder(Context context, String placementId) {
            loader.context = context;
            loader.placementId = placementId;
        }

        public Builder setSourceStrategy(String sourceStrategy, long timeout) {
            loader.sourceStrategy = sourceStrategy;
            loader.timeout = timeout;
            return this;
        }

        public Builder setLoadOptions(NativeLoadOptions loadOptions) {
            loader.loadOptions = loadOptions;
            return this;
        }

        public NativeAdLoader build() {
            return loader;
        }
    }
}

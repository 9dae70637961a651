/*
 * Requests one native ad for the boost placement on each load call and reports the outcome to that
 * call's callback. Each call builds a fresh loader from AdRequestFactory and replaces the loader
 * field, without checking for a cached ad or a running request. A successful ad is stored in
 * nativeAd.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

/**
 * 通知栏清理-配置广告加载参数及请求广告
 */
public class NotifyCleanLoader {

    private static NotifyCleanLoader instance;

    public static boolean DEBUG = false;

    public static String TAG = "NotifyCleanAdLoader";

    private boolean loading;

    public NativeAd nativeAd;

    public Context context;

    public NativeAdLoader loader;

    private NotifyCleanLoader(Context context) {
        this.context = context.getApplicationContext();
    }

    public static NotifyCleanLoader getInstance(Context context) {
        if (instance == null) {
            synchronized (NotifyCleanLoader.class) {
                if (instance == null) {
                    instance = new NotifyCleanLoader(context);
                }
            }
        }
        return instance;
    }

    public final void load(final AdLoadCallback callback) {
        if (DEBUG) {
            Log.i(TAG, "startLoad");
        }
        loading = true;
        // This placement id selects the NotifyBoostConfig branch of AdRequestFactory.
        loader = AdRequestFactory.createLoader(context, "M-NotifyClean-Ads-Opz-0023").build();
        loader.setListener(new NativeAdListener() {
            @Override
            public final void onNativeLoad(NativeAd ad) {
                if (DEBUG) {
                    Log.d(TAG, "onNativeLoad = " + ad);
                }
                // The loading flag is cleared on both outcomes, since failures also pass through
                // onNativeFail.
                loading = false;
                if (ad != null) {
                    nativeAd = ad;
                    if (callback != null) {
                        callback.onAdLoaded(nativeAd);
                    }
                    StatsHelper.logEvent(context, 6);
                } else {
                    // A null ad is sent through the failure path with NETWORK_NO_FILL, so the
                    // callback receives onAdFailed.
                    onNativeFail(AdErrorCode.NETWORK_NO_FILL);
                }
            }

            @Override
            public final void onNativeFail(AdErrorCode adError) {
                if (DEBUG) {
                    Log.d(TAG, "onNativeFail = " + adError);
                }
                loading = false;
                if (callback != null) {
                    callback.onAdFailed();
                }
                StatsHelper.logEvent(context, 7);
            }
        });
        // The listener is set before the request starts, and the start event is logged after it.
        loader.load();
        StatsHelper.logEvent(context, 5);
    }

}

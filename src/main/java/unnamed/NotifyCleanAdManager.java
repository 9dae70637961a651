/*
 * Caches one native ad and starts a loader through AdRequestFactory when no usable ad exists. The
 * loader's callback reads the shared listener field when the result arrives, so the AdLoadCallback
 * set last by loadWithListener receives it, even for a load started by an earlier call. A valid
 * cached ad is handed to the listener at once without a request, and while a load is running,
 * further calls do nothing.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

/**
 * 通知栏清理-广告服务，处理广告加载及请求
 */
public class NotifyCleanAdManager {

    private static NotifyCleanAdManager instance;

    private static boolean DEBUG = false;

    private static String TAG = "NotifyCleanAdLoader";

    public NativeAd nativeAd;

    public Context context;

    public NativeAdLoader loader;

    /**
     * Overwritten by each loadWithListener call; a plain loadAd call keeps the previous value.
     */
    public AdLoadCallback listener;

    private NotifyCleanAdManager(Context context) {
        this.context = context;
    }

    public static NotifyCleanAdManager getInstance(Context context) {
        if (instance == null) {
            synchronized (NotifyCleanAdManager.class) {
                if (instance == null) {
                    instance = new NotifyCleanAdManager(context);
                }
            }
        }
        return instance;
    }

    public final NativeAd getAvailableAd() {
        NativeAd adData = null;
        // Returns null when no ad is cached or the cached ad is expired or already shown.
        if (nativeAd != null && !nativeAd.isExpired() && !nativeAd.isShown()) {
            adData = nativeAd;
        }
        return adData;
    }

    // 带Native广告位请求回调的加载
    public final void loadWithListener(String placement, AdLoadCallback listener) {
        this.listener = listener;
        loadAd(placement);
    }

    // 请求广告
    public final void loadAd(String placement) {
        if (DEBUG) {
            Log.i(TAG, "startLoad");
        }

        // 判断是否已有可用的广告，不需要重新加载
        if (nativeAd == null || nativeAd.isShown() || nativeAd.isExpired()) {
            // 需要重新加载
            if (loader == null || !loader.isLoading()) {
                // 判断是loader为空 或 没有请求
                loader = AdRequestFactory.createLoader(context, placement).build();
                // The listener is attached before load() is called, so results from this load
                // reach it.
                loader.setListener(new NativeAdListener() {
                    @Override
                    public final void onNativeLoad(NativeAd ad) {
                        if (DEBUG) {
                            Log.d(TAG, "onNativeLoad");
                        }
                        if (ad != null) {
                            nativeAd = ad;
                            // 加载成功回调
                            if (listener != null) {
                                listener.onAdLoaded(nativeAd);
                            }
                            StatsHelper.logEvent(context, 1);
                        } else {
                            // A null ad is treated as a failure with NETWORK_NO_FILL, so the
                            // listener receives onAdFailed.
                            onNativeFail(AdErrorCode.NETWORK_NO_FILL);
                        }
                    }

                    @Override
                    public final void onNativeFail(AdErrorCode adError) {
                        if (DEBUG) {
                            Log.d(TAG, "onNativeFail = " + adError);
                        }
                        if (listener != null) {
                            listener.onAdFailed();
                        }
                        StatsHelper.logEvent(context, 2);
                    }
                });
                loader.load();
                StatsHelper.logEvent(context, 11);
            } else {
                if (DEBUG) {
                    Log.i(TAG, "Is loading or is not over interval.");
                }
            }
        } else {
            // 已有广告缓存，直接回调
            if (DEBUG) {
                Log.i(TAG, "AD available ");
            }
            // The cached ad is delivered synchronously, inside this call.
            if (listener != null) {
                listener.onAdLoaded(nativeAd);
            }
        }
    }

}

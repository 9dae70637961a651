/*
 * Keeps one cached interstitial ad for a single fixed placement and shows it on demand. loadAd
 * starts a new InterstitialAdLoader only when no usable ad is cached and the last loader is not
 * mid-request. Its callback stores the result in the shared interstitialAd field. getReadyAd and
 * showAd both read that field and reject an ad that is expired or already shown, so a load must
 * have finished before either one yields or shows anything.
 */
package unnamed;

import android.content.Context;

/**
 * 插页广告管理
 */
public class InterstitialAdManager {

    /**
     * Created lazily by getInstance; it keeps the context from the first call.
     */
    private static InterstitialAdManager instance;

    /**
     * Written by the load callback and read by getReadyAd and showAd.
     */
    protected InterstitialAd interstitialAd;

    private Context context;

    /**
     * The most recently created loader; its loading flag decides whether loadAd may start another
     * request.
     */
    private InterstitialAdLoader loader;

    private InterstitialAdManager(Context context) {
        this.context = context;
    }

    /**
     * Double-checked creation; the contexts passed on later calls are ignored.
     */
    public static InterstitialAdManager getInstance(Context context) {
        if (instance == null) {
            synchronized (InterstitialAdManager.class) {
                if (instance == null) {
                    instance = new InterstitialAdManager(context);
                }
            }
        }
        return instance;
    }

    // 缓存广告
    public final void loadAd() {
        // A reload is needed only when no ad is cached, or the cached ad has expired or has
        // already been shown.
        if (interstitialAd == null || interstitialAd.isExpired() || interstitialAd.isShown()) {
            // 判断是loader为空 或 没有请求
            if (loader == null || !loader.loading) {
                NotifyCleanConfig config = NotifyCleanConfig.getInstance(context);
                // The remote key is checked first, then the prop value; the seconds are converted
                // to milliseconds, so the default of 5 gives 5000.
                long bestWaitingTime = config.config.getLong(config.context, "dPzQXwX",
                        config.getLong("notify.clean.interstitial.best.wait.time.s", 5L)) * 1000L;
                String expireTimeStr = config.config.getString(config.context, "FPrKIlA",
                        config.getStringOrDefault("notify.clean.interstitial.expired.time.str", ""));
                String sourceStr = config.config.getStringByKeys(config.context, "Sa5L7sD", "1v5npb",
                        PropHelper.getString(config, "notify.clean.interstitial.str", ""));
                long timeout = config.config.getLong(config.context, "GG47Jbs",
                        config.getLong("notify.clean.interstitial.str.timeout.s", 5L)) * 1000L;
                // With the default of 0, response caching stays off unless the prop file or the
                // remote key sets it to 1.
                int requestType = config.getInt("notify.clean.interstitial.request.type", 0);
                boolean isResponseCache = config.config.getInt(config.context, "7HF0v1P", requestType) == 1;
                // Loader
                InterstitialLoadParams.Builder loadBuilder = new InterstitialLoadParams.Builder();
                InterstitialRequestOptions.Builder optionsBuilder = new InterstitialRequestOptions.Builder();
                optionsBuilder.responseCache = isResponseCache;
                optionsBuilder.bestWaitingTimeMillis = bestWaitingTime;
                loadBuilder.requestOptions = optionsBuilder.build();
                loadBuilder.sourceExpiredTime = expireTimeStr;
                InterstitialLoadParams loadParams = loadBuilder.setSourceStrategy(sourceStr, timeout).build();
                // Replaces any previous loader. The placement id is the same one showAd uses when
                // it removes the ad from InterstitialAdCache.
                loader = new InterstitialAdLoader(context, loadParams, "M-NotiCleanFull-Inter-0027");
                loader.load(new InterstitialAdLoader.Callback() {
                    @Override
                    public final void onLoaded(InterstitialAd ad) {
                        // A null result leaves any earlier ad in place, and this callback has no
                        // failure path, so a failed load changes nothing.
                        if (ad != null) {
                            interstitialAd = ad;
                        }
                    }
                });
            }
        }
    }

    // 获取已缓存可用的广告(调用该方法请先确定广告已经加载出来)
    public final InterstitialAd getReadyAd() {
        InterstitialAd adData = null;
        // Returns null unless the cached ad is present, not yet shown and not expired.
        if (interstitialAd != null && !interstitialAd.isShown() && !interstitialAd.isExpired()) {
            adData = interstitialAd;
        }
        return adData;
    }

    // 显示广告
    public final void showAd() {
        // 广告不为空，说明有缓存
        if (interstitialAd != null) {
            if (!interstitialAd.isExpired() && !interstitialAd.isShown()) {
                // The primary ad's readiness is checked first, and the secondary ad is consulted
                // only when the primary is null. If both are null, the method goes on to show the
                // ad.
                if (interstitialAd.primaryAd != null) {
                    if (!interstitialAd.primaryAd.isLoaded()) {
                        // 广告未就绪
                        return;
                    }
                } else if (interstitialAd.secondaryAd != null) {
                    if (!interstitialAd.secondaryAd.isLoaded()) {
                        // 广告未就绪
                        return;
                    }
                }
            } else {
                // An expired or already shown ad is refused.
                return;
            }
            // 清除广告缓存
            InterstitialAdCache.getInstance().remove("M-NotiCleanFull-Inter-0027", interstitialAd);
            // 缓存展示
            interstitialAd.listener = null;
            // By this point the ad has been removed from the shared cache and its listener
            // cleared.
            interstitialAd.show();
        }
    }
}

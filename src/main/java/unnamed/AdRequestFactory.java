/*
 * Builds a configured NativeAdLoader.Builder for one of four known native ad placement ids. Each
 * setting is read from a remote config key first, with a value from the local prop file as its
 * fallback. Durations given in seconds are multiplied by 1000 to get milliseconds, and a request
 * type equal to 1 turns on response caching. The recommend placement reads NotifyCleanConfig, the
 * boost placement reads NotifyBoostConfig, and the two cleaner placements share one
 * NotifyCleanConfig branch. Callers still call build() on the result, and any other placement id
 * returns null.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

public final class AdRequestFactory {

    /**
     * placementId must be non-null because equals is called on it. Every config and loader below
     * receives the application context, not the caller's context.
     */
    public static NativeAdLoader.Builder createLoader(final Context context, String placementId) {
        // Stays null when the placement id matches none of the branches below.
        NativeAdLoader.Builder builder = null;
        Context applicationContext = context.getApplicationContext();
        if (placementId.equals("M-NotiCleanFull-FamilyRecom-0026")) {
            NotifyCleanConfig config = NotifyCleanConfig.getInstance(applicationContext);
            //广告拉取超时时间
            long timeout = 1000L * config.config.getLong(config.context, "WsE4Fe",
                    config.getLong("notify.clean.recommend_timeout", 20L));
            //用户等待最长时间
            // Both durations are in seconds before conversion, e.g. the default of 5 s gives 5000
            // ms and the 20 s timeout gives 20000 ms.
            long waitTime = 1000L * config.config.getLong(config.context, "THZzck7",
                    config.getLong("notify.clean.recommend_best_waiting_time", 5L));
            //广告源策略
            String source = config.config.getString(config.context, "MGdg43U",
                    config.getStringOrDefault("notify.clean.recommend_strategy", ""));
            // The prop default of 1 means response caching is on unless the prop file or the
            // remote key sets another value; for example, a remote value of 0 turns it off.
            int requestType = config.getInt("notify.clean.recommend_request_type", 1);
            boolean isResponseCache = config.config.getInt(config.context, "oHBBdbG", requestType) == 1;
            NativeLoadOptions.Builder loadParamsBuilder = new NativeLoadOptions.Builder();
            // The source strategy and its timeout are attached when the builder is created, before
            // any load options are set.
            builder = new NativeAdLoader.Builder(applicationContext, placementId).setSourceStrategy(source, timeout);
            // This placement is the only one that skips preparing the banner and the icon.
            loadParamsBuilder.prepareBanner = false;
            loadParamsBuilder.prepareIcon = false;
            loadParamsBuilder.bestWaitingTimeMillis = waitTime;
            loadParamsBuilder.responseCache = isResponseCache;
            builder = builder.setLoadOptions(loadParamsBuilder.build());
        } else if (placementId.equals("M-NotifyClean-Ads-Opz-0023")) {
            // Only this branch reads NotifyBoostConfig, so its values come from that config's prop
            // file and RemoteConfig.
            NotifyBoostConfig config = NotifyBoostConfig.getInstance(applicationContext);
            long bestTime = 1000L * config.config.getLong(config.context, "carmmbO",
                    config.getLong("stark.best.waiting.second", 5L));

            long timeout = 1000L * config.config.getLong(config.context, "SaXLFkX",
                    config.getLong("stark.ad_resource.timeout.second", 20L));

            // Here the default is 0, so response caching stays off unless the prop file or the
            // remote key sets it to 1.
            int requestType = config.getInt("stark.request.type", 0);
            boolean isResponseCache = config.config.getInt(config.context, "2bm3eL", requestType) == 1;

            // The remote value is looked up under two keys, and the prop value read through
            // PropHelper is used when neither key supplies one.
            String source = config.config.getStringByKeys(config.context, "7auseJ9", "nauTAQy",
                    PropHelper.getString(config, "stark.ad.source.strategy", ""));
            // The expiry is given in seconds; the default of 3600 s becomes 3,600,000 ms.
            long expireTime = 1000L * config.config.getLong(config.context, "fh074P",
                    config.getLong("stark.ad.expired.time.s", 3600L));

            String expiredTimeStr = config.getString("stark.ad.source.expired.time.m");
            // A null or empty prop value becomes "" before it is passed as the remote default.
            if (TextUtils.isEmpty(expiredTimeStr)) {
                expiredTimeStr = "";
            }
            final String sourceExpireTime = config.config.getString(config.context, "tG7c9WR", expiredTimeStr);

            builder = new NativeAdLoader.Builder(applicationContext, "M-NotifyClean-Ads-Opz-0023")
                    .setSourceStrategy(source, timeout);

            NativeLoadOptions.Builder loadParamsBuilder = new NativeLoadOptions.Builder();
            loadParamsBuilder.prepareIcon = true;
            loadParamsBuilder.prepareBanner = true;

            loadParamsBuilder.responseCache = isResponseCache;

            loadParamsBuilder.bestWaitingTimeMillis = bestTime;
            loadParamsBuilder.expiredTimeMillis = expireTime;

            // The per-source expiry string is attached through setSourceExpiredTime before the
            // options are built.
            builder = builder.setLoadOptions(loadParamsBuilder.setSourceExpiredTime(sourceExpireTime).build());

        } else if (placementId.equals("M-NotiCleaner-S-0013") || placementId.equals("M-NotiCleanFull-S-0025")) {
            NotifyCleanConfig config = NotifyCleanConfig.getInstance(applicationContext);
            // Three prop keys are tried in order and the first non-empty one wins. For example, if
            // notify.clean.ad.sources.strategy is empty and stark.ad.source.strategy is set, the
            // latter is used and the third key is never read. A remote value can still override
            // the result afterwards.
            String sourceTemp = PropHelper.getString(config,
                    "notify.clean.ad.sources.strategy", "");
            if (TextUtils.isEmpty(sourceTemp)) {
                sourceTemp = PropHelper.getString(config, "stark.ad.source.strategy", "");
            }
            if (TextUtils.isEmpty(sourceTemp)) {
                sourceTemp = PropHelper.getString(config, "notify.clean.ad.source.strategy", "");
            }
            final String source = config.config.getStringByKeys(config.context, "MPaX7Xt", "OIY1IE", sourceTemp);

            long bestTime = 1000L * config.config.getLong(config.context, "9HhkKwV",
                    config.getLong("stark.best.waiting.second", 5L));

            long timeout = 1000L * config.config.getLong(config.context, "0x34w9",
                    config.getLong("stark.ad_resource.timeout.second", 20L));

            int requestType = config.getInt("stark.request.type", 0);
            boolean isResponseCache = config.config.getInt(config.context, "8PcBP4w", requestType) == 1;

            // Only a final value of exactly 1 turns on checkFacebookApp; the prop default is 1.
            int fbCheck = config.getInt("stark.check.fb.app.enable", 1);
            boolean forceLaunchFacebook = config.config.getInt(config.context, "gmPjep", fbCheck) == 1;

            long expireTime = 1000L * config.config.getLong(config.context, "cURcse",
                    config.getLong("stark.ad.expired.time.s", 3600L));
            // This has the same effect as the null-to-empty check in the boost branch, done here
            // through getStringOrDefault.
            String expiredTimeStr = config.getStringOrDefault("stark.ad.source.expired.time.m", "");
            final String sourceExpireTime = config.config.getString(config.context, "bPXB0vk", expiredTimeStr);

            builder = new NativeAdLoader.Builder(applicationContext, placementId);

            NativeLoadOptions.Builder loadParamsBuilder = new NativeLoadOptions.Builder();
            loadParamsBuilder.prepareIcon = true;
            loadParamsBuilder.prepareBanner = true;
            loadParamsBuilder.expiredTimeMillis = expireTime;

            loadParamsBuilder.responseCache = isResponseCache;
            loadParamsBuilder.bestWaitingTimeMillis = bestTime;
            loadParamsBuilder.checkFacebookApp = forceLaunchFacebook;

            // In this branch the source strategy is set after the load options, which reverses the
            // call order of the other branches; both settings end up on the builder.
            builder = builder.setLoadOptions(loadParamsBuilder.setSourceExpiredTime(sourceExpireTime).build())
                    .setSourceStrategy(source, timeout);
        }

        // Null is returned for unknown placements.
        return builder;
    }

}

package unnamed;

import android.content.Context;
import android.text.TextUtils;

public final class AdRequestFactory {

    /**
     * Builds a loader configured for one known placement id and returns null for any other id, so
     * calling build() on the result needs a matched id. Remote values override the prop-file
     * defaults, and second counts are turned into milliseconds.
     */
    public static NativeAdLoader.Builder createLoader(final Context context, String placementId) {
        NativeAdLoader.Builder builder = null;
        Context applicationContext = context.getApplicationContext();
        // placementId must not be null because equals is called on it.
        if (placementId.equals("M-NotiCleanFull-FamilyRecom-0026")) {
            NotifyCleanConfig config1 = NotifyCleanConfig.getInstance(applicationContext);
            //广告拉取超时时间
            long timeout = 1000L * config1.config.getLong(config1.context, "WsE4Fe",
                    config1.getLong("notify.clean.recommend_timeout", 20L));
            //用户等待最长时间
            NotifyCleanConfig config2 = NotifyCleanConfig.getInstance(applicationContext);
            // Both durations are in seconds before conversion, e.g. the default of 5 s gives 5000
            // ms and the 20 s timeout gives 20000 ms.
            long waitTime = 1000L * config2.config.getLong(config2.context, "THZzck7",
                    config2.getLong("notify.clean.recommend_best_waiting_time", 5L));
            //广告源策略
            NotifyCleanConfig config3 = NotifyCleanConfig.getInstance(applicationContext);
            String source = config3.config.getString(config3.context, "MGdg43U",
                    config3.getStringOrDefault("notify.clean.recommend_strategy", ""));
            NotifyCleanConfig config4 = NotifyCleanConfig.getInstance(applicationContext);
            int requestType = config4.getInt("notify.clean.recommend_request_type", 1);
            // The response cache is on only when the resolved request type is exactly 1; this
            // placement's local default is already 1.
            boolean isResponseCache = config4.config.getInt(config4.context, "oHBBdbG", requestType) == 1;
            NativeLoadOptions.Builder loadParamsBuilder = new NativeLoadOptions.Builder();
            builder = new NativeAdLoader.Builder(applicationContext, placementId).setSourceStrategy(source, timeout);
            // This placement skips banner and icon preparation, unlike the two branches below.
            loadParamsBuilder.prepareBanner = false;
            loadParamsBuilder.prepareIcon = false;
            loadParamsBuilder.bestWaitingTimeMillis = waitTime;
            loadParamsBuilder.responseCache = isResponseCache;
            builder = builder.setLoadOptions(loadParamsBuilder.build());
        } else if (placementId.equals("M-NotifyClean-Ads-Opz-0023")) {
            NotifyBoostConfig config1 = NotifyBoostConfig.getInstance(applicationContext);
            long bestTime = 1000L * config1.config.getLong(config1.context, "carmmbO",
                    config1.getLong("stark.best.waiting.second", 5L));

            NotifyBoostConfig config2 = NotifyBoostConfig.getInstance(applicationContext);
            long timeout = 1000L * config2.config.getLong(config2.context, "SaXLFkX",
                    config2.getLong("stark.ad_resource.timeout.second", 20L));

            NotifyBoostConfig config3 = NotifyBoostConfig.getInstance(applicationContext);
            int requestType = config3.getInt("stark.request.type", 0);
            // The local default here is 0, so caching stays off unless a config value sets it to
            // 1.
            boolean isResponseCache = config3.config.getInt(config3.context, "2bm3eL", requestType) == 1;

            NotifyBoostConfig config4 = NotifyBoostConfig.getInstance(applicationContext);
            String source = config4.config.getStringByKeys(config4.context, "7auseJ9", "nauTAQy",
                    PropHelper.getString(config4, "stark.ad.source.strategy", ""));
            NotifyBoostConfig config5 = NotifyBoostConfig.getInstance(applicationContext);
            // The default of 3600 s becomes 3600000 ms, one hour.
            long expireTime = 1000L * config5.config.getLong(config5.context, "fh074P",
                    config5.getLong("stark.ad.expired.time.s", 3600L));

            NotifyBoostConfig config6 = NotifyBoostConfig.getInstance(applicationContext);
            String expiredTimeStr = config6.getString("stark.ad.source.expired.time.m");
            // A null or empty local value is turned into "" before it serves as the remote
            // fallback.
            if (TextUtils.isEmpty(expiredTimeStr)) {
                expiredTimeStr = "";
            }
            final String sourceExpireTime = config6.config.getString(config6.context, "tG7c9WR", expiredTimeStr);

            // This is the same id as the matched placementId.
            builder = new NativeAdLoader.Builder(applicationContext, "M-NotifyClean-Ads-Opz-0023")
                    .setSourceStrategy(source, timeout);

            NativeLoadOptions.Builder loadParamsBuilder = new NativeLoadOptions.Builder();
            loadParamsBuilder.prepareIcon = true;
            loadParamsBuilder.prepareBanner = true;

            loadParamsBuilder.responseCache = isResponseCache;

            loadParamsBuilder.bestWaitingTimeMillis = bestTime;
            loadParamsBuilder.expiredTimeMillis = expireTime;

            builder = builder.setLoadOptions(loadParamsBuilder.setSourceExpiredTime(sourceExpireTime).build());

        } else if (placementId.equals("M-NotiCleaner-S-0013") || placementId.equals("M-NotiCleanFull-S-0025")) {
            // The source strategy falls back through three local keys in order and takes the first
            // non-empty one before the remote lookup.
            NotifyCleanConfig config1 = NotifyCleanConfig.getInstance(applicationContext);
            String sourceTemp = PropHelper.getString(config1,
                    "notify.clean.ad.sources.strategy", "");
            if (TextUtils.isEmpty(sourceTemp)) {
                sourceTemp = PropHelper.getString(config1, "stark.ad.source.strategy", "");
            }
            if (TextUtils.isEmpty(sourceTemp)) {
                sourceTemp = PropHelper.getString(config1, "notify.clean.ad.source.strategy", "");
            }
            final String source = config1.config.getStringByKeys(config1.context, "MPaX7Xt", "OIY1IE", sourceTemp);

            NotifyCleanConfig config2 = NotifyCleanConfig.getInstance(applicationContext);
            long bestTime = 1000L * config2.config.getLong(config2.context, "9HhkKwV",
                    config2.getLong("stark.best.waiting.second", 5L));

            NotifyCleanConfig config3 = NotifyCleanConfig.getInstance(applicationContext);
            long timeout = 1000L * config3.config.getLong(config3.context, "0x34w9",
                    config3.getLong("stark.ad_resource.timeout.second", 20L));

            NotifyCleanConfig config4 = NotifyCleanConfig.getInstance(applicationContext);
            int requestType = config4.getInt("stark.request.type", 0);
            boolean isResponseCache = config4.config.getInt(config4.context, "8PcBP4w", requestType) == 1;

            NotifyCleanConfig config5 = NotifyCleanConfig.getInstance(applicationContext);
            int fbCheck = config5.getInt("stark.check.fb.app.enable", 1);
            // Facebook app checking stays enabled (1) unless a config value changes it.
            boolean forceLaunchFacebook = config5.config.getInt(config5.context, "gmPjep", fbCheck) == 1;

            NotifyCleanConfig config6 = NotifyCleanConfig.getInstance(applicationContext);
            long expireTime = 1000L * config6.config.getLong(config6.context, "cURcse",
                    config6.getLong("stark.ad.expired.time.s", 3600L));
            NotifyCleanConfig config7 = NotifyCleanConfig.getInstance(applicationContext);
            String expiredTimeStr = config7.getStringOrDefault("stark.ad.source.expired.time.m", "");
            final String sourceExpireTime = config7.config.getString(config7.context, "bPXB0vk", expiredTimeStr);

            builder = new NativeAdLoader.Builder(applicationContext, placementId);

            NativeLoadOptions.Builder loadParamsBuilder = new NativeLoadOptions.Builder();
            loadParamsBuilder.prepareIcon = true;
            loadParamsBuilder.prepareBanner = true;
            loadParamsBuilder.expiredTimeMillis = expireTime;

            loadParamsBuilder.responseCache = isResponseCache;
            loadParamsBuilder.bestWaitingTimeMillis = bestTime;
            loadParamsBuilder.checkFacebookApp = forceLaunchFacebook;

            builder = builder.setLoadOptions(loadParamsBuilder.setSourceExpiredTime(sourceExpireTime).build())
                    .setSourceStrategy(source, timeout);
        }

        // This is null when no placement branch matched.
        return builder;
    }

}

/*
 * Plugs the notification recommend placement into BaseAdPreloader by supplying its enable switch,
 * its loader and the place where its last load time is stored. preload only calls the base class.
 */
package unnamed;

import android.content.Context;

/**
 * 通知栏信息流-广告 管理
 */
public class RecommendAdManager extends BaseAdPreloader {

    private static RecommendAdManager instance;

    public static RecommendAdManager getInstance(Context context) {
        if (instance == null) {
            synchronized (RecommendAdManager.class) {
                if (instance == null) {
                    instance = new RecommendAdManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    private RecommendAdManager(Context context) {
        super(context);
    }

    @Override
    public final void preload() {
        super.preload();
    }

    @Override
    protected final boolean isEnabled() {
        // 开关
        NotifyCleanConfig config = NotifyCleanConfig.getInstance(context);
        // The prop default is 0, so the preloader stays off unless the prop file or the remote key
        // sets the value to exactly 1.
        int isEnable = config.getInt("notify.clean.make.flow.recommend_enable", 0);
        return config.config.getInt(config.context, "LH8wY3c", isEnable) == 1;
    }

    @Override
    protected final NativeAdLoader createLoader() {
        // 请求广告
        return AdRequestFactory.createLoader(context, "M-NotiCleanFull-FamilyRecom-0026").build();
    }

    @Override
    protected final void recordAdTime() {
        // put last load time
        PrefsHelper.putLong(context, "sp_key_notify_recommend_ad_time", System.currentTimeMillis());
    }
}

/*
 * Posts the notification-clean scene notification and picks its tap target from the style-flow
 * switch in NotifyCleanConfig. Each call logs one event before posting and another after. It also
 * saves the current time under sp_key_notify_clean_ad_time before the notification is shown.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import org.mimas.notify.clean.NotificationActivity;
import org.mimas.notify.clean.NotifyCleanMiddleActivity;

/**
 * 通知栏清理-显示清理通知
 */
public class NotifyCleanLauncher {

    private static NotifyCleanLauncher instance;

    public Context context;

    private NotifyCleanLauncher(Context context) {
        this.context = context.getApplicationContext();
    }

    public static NotifyCleanLauncher getInstance(Context context) {
        if (instance == null) {
            synchronized (NotifyCleanLauncher.class) {
                if (instance == null) {
                    instance = new NotifyCleanLauncher(context);
                }
            }
        }
        return instance;
    }

    public final void showNotification(int notificationId) {
        StatsHelper.logEvent(context, 15);
        //开关 风格流
        boolean isStyleFlow = NotifyCleanConfig.getInstance(context).isStyleFlowEnabled();
        PrefsHelper.putLong(context, "sp_key_notify_clean_ad_time", System.currentTimeMillis());
        // When true, the notification opens NotifyCleanMiddleActivity; otherwise it opens
        // NotificationActivity.
        if (isStyleFlow) {
            //风格流中间页
            NotificationHelper.showSceneNotification(context, notificationId, new Intent(context,
                    NotifyCleanMiddleActivity.class));
        } else {
            //普通流
            NotificationHelper.showSceneNotification(context, notificationId, new Intent(context,
                    NotificationActivity.class));
        }
        StatsHelper.logEvent(context, 10);
    }
}

/*
 * Reacts to a boost-placement load result. On success it posts a clean notification whose tap
 * opens NotifyBoostCardActivity. Both callbacks write count + 1 to the same preference key, so the
 * counter advances whether or not an ad arrived; for example, a count of 2 stores 3 in either
 * case.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.selvivo.browser.pro.R;

import org.mimas.notify.clean.NotifyBoostCardActivity;

public final class NotifyBoostAdCallback implements AdLoadCallback {

    final NotifyCleanLauncher launcher;

    final int count;

    public NotifyBoostAdCallback(NotifyCleanLauncher launcher, int count) {
        this.launcher = launcher;
        this.count = count;
    }

    @Override
    public final void onAdLoaded(NativeAd ad) {
        // The success event is logged before the notification is built.
        StatsHelper.logEvent(launcher.context, 16);
        // 定义Intent，点击通知过来的Intent
        Context context = launcher.context;
        Intent intent = new Intent(context, NotifyBoostCardActivity.class);
        intent.putExtra("extra_from", 1);

        // 创建通知
        RemoteViews view = new RemoteViews(context.getPackageName(),
                R.layout.clean_notify_basic_notification);
        // 设置内容
        String title = context.getString(R.string.notify_scene_booster_title);
        String summary = context.getString(R.string.notify_scene_booster_summary);
        // The same title string is also passed to showCleanNotification below.
        view.setTextViewText(R.id.clean_notify_title, title);
        view.setTextViewText(R.id.clean_notify_summary, summary);
        // 显示通知
        NotificationHelper.showCleanNotification(context, view, intent, title);
        // 记录显示次数
        PrefsHelper.putInt(launcher.context, "sp_key_show_notify_boost_clean_count",
                count + 1);
    }

    @Override
    public final void onAdFailed() {
        // A failure still advances the stored counter by one.
        PrefsHelper.putInt(launcher.context, "sp_key_show_notify_boost_clean_count", count + 1);
    }
}

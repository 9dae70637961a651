/*
 * Posts a notification that the user can dismiss, whose tap opens a market: details intent for
 * this package. On API 26 and later it first creates the default-importance update channel, which
 * is named with the same string as the title. The fixed id means each new call replaces the
 * earlier notification instead of adding another.
 */
package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.selvivo.browser.pro.R;

/**
 * The notification for a ready update; a tap opens the app's store page.
 */
public class UpdateNotifier {
    public static final int NOTIFICATION_ID = 4369;

    public static void show(Context context, UpdateManager.UpdateInfo info) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel("update",
                    context.getString(R.string.update_ready_title), NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + context.getPackageName()));
        // The activity starts from outside any of the app's tasks, which needs NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Auto-cancel removes the notification once it is tapped, and the request code matches the
        // notification id.
        manager.notify(NOTIFICATION_ID, new NotificationCompat.Builder(context, "update")
                .setSmallIcon(R.drawable.update_notify_icon)
                .setContentTitle(context.getString(R.string.update_ready_title))
                .setContentText(context.getString(R.string.update_ready_text))
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, NOTIFICATION_ID, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT))
                .build());
    }
}

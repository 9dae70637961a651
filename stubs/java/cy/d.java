package cy;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

/**
 * Stand-in for the notification library's obfuscated NotificationCompat.Builder: hands each call on
 * to android.support.v4.app.NotificationCompat.Builder on the "notify_clean" channel; field d is the
 * content intent.
 */
public class d {

    public PendingIntent d;

    private final NotificationCompat.Builder builder;

    public d(Context context) {
        // Android 8 and later show no notification without a channel
        if (Build.VERSION.SDK_INT >= 26) {
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(
                    new NotificationChannel("notify_clean", "Notification cleaner", NotificationManager.IMPORTANCE_DEFAULT));
        }
        builder = new NotificationCompat.Builder(context, "notify_clean");
    }

    // small icon
    public d a(int icon) {
        builder.setSmallIcon(icon);
        return this;
    }

    // content view
    public d a(RemoteViews views) {
        builder.setContent(views);
        return this;
    }

    // ticker
    public d d(CharSequence text) {
        builder.setTicker(text);
        return this;
    }

    // auto-cancel
    public d a(boolean autoCancel) {
        builder.setAutoCancel(autoCancel);
        return this;
    }

    public Notification a() {
        builder.setContentIntent(d);
        return builder.build();
    }
}

/*
 * Keeps one ongoing, low-importance notification whose tap starts the browser activity with the
 * web search action. All building and posting go through a Handler on the main looper, so show()
 * may be called from any thread. Each build creates the channel, the intent and a fresh
 * RemoteViews from the search box layout again.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.selvivo.browser.main.SuperBrowserActivity;
import com.selvivo.browser.pro.R;

/**
 * The ongoing search-box notification (id 4368); a tap opens the browser's search. show() posts
 * message 256, which builds the notification on the main thread.
 */
public class SearchBoxNotifier {
    private static final String CHANNEL_ID = "search_box";

    public Context context;
    public NotificationManager notificationManager;
    public Handler handler;

    public SearchBoxNotifier(Context context) {
        this.context = context;
        this.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        this.handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 256) {
                    notificationManager.notify(4368, build());
                }
            }
        };
    }

    public void show() {
        // Dropping any pending 256 first means a burst of show() calls leaves at most one rebuild
        // queued.
        handler.removeMessages(256);
        handler.sendEmptyMessage(256);
    }

    private Notification build() {
        if (Build.VERSION.SDK_INT >= 26) {
            // Creating a channel that already exists is allowed, so this can run on every build.
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.search_box_channel), NotificationManager.IMPORTANCE_LOW));
        }
        Intent intent = new Intent(context, SuperBrowserActivity.class);
        intent.setAction(Intent.ACTION_WEB_SEARCH);
        // The PendingIntent may start the activity from outside any task, which needs NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.notification_search_box);
        // Request code 4368 with FLAG_UPDATE_CURRENT keeps reusing one PendingIntent and refreshes
        // it with this intent's data.
        return new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.search_icon)
                .setContent(views)
                .setOngoing(true)
                .setContentIntent(PendingIntent.getActivity(context, 4368, intent, PendingIntent.FLAG_UPDATE_CURRENT))
                .build();
    }
}

/*
 * Builds and posts a cleanup-style notification from a custom remote layout. showSceneNotification
 * picks scene 1 or 2 (at random when from is zero or negative), sets the title, summary and an
 * extra_from value on the intent, then passes everything to showCleanNotification. That method
 * applies a random background and a large icon, wraps the intent in a PendingIntent, creates the
 * channel on API 26 and later, and posts under a fixed notification id.
 */
package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.selvivo.browser.pro.R;

import java.util.Random;

public final class NotificationHelper {
	public static void showCleanNotification(Context context, RemoteViews remoteView, Intent intent, String title) {
		if (intent == null || context == null) return;

		NotificationManager notificationManager =
				(NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);

		if (notificationManager == null) return;
		// These flags make a tap start the activity in a fresh task and clear any existing one.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);

		// pick one of three backgrounds at random
		int backgroundId = R.drawable.clean_notify_notification_bg3;
		// nextInt(3) yields 0, 1 or 2, and each value maps to one background; the initial
		// assignment stands as the fallback.
		switch (new Random().nextInt(3)) {
			case 0:
				backgroundId = R.drawable.clean_notify_notification_bg1;
				break;
			case 1:
				backgroundId = R.drawable.clean_notify_notification_bg2;
				break;
			case 2:
				backgroundId = R.drawable.clean_notify_notification_bg3;
				break;
		}
		remoteView.setImageViewResource(R.id.clean_notify_bg, backgroundId);
		remoteView.setImageViewResource(R.id.clean_notify_icon, R.drawable.notify_clean_icon_large_icon);

		// FLAG_CANCEL_CURRENT cancels an earlier PendingIntent with the same request code, so the
		// newest intent extras are delivered.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 1110011, intent, PendingIntent.FLAG_CANCEL_CURRENT);
		// Android 8 and later show no notification without a channel
		if (Build.VERSION.SDK_INT >= 26) {
			// Creating a channel whose id already exists does not add a second channel.
			notificationManager.createNotificationChannel(new NotificationChannel("notify_clean",
					"Notification cleaner", NotificationManager.IMPORTANCE_DEFAULT));
		}
		// The channel id here must match the one created above, or the notification will not show
		// on API 26 and later.
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "notify_clean");
        // on API 21 and 22 the application icon is used as the small icon
        if ((Build.VERSION.SDK_INT == 21 || Build.VERSION.SDK_INT == 22) && context.getApplicationInfo() != null) {
            builder.setSmallIcon(context.getApplicationInfo().icon);
        } else {
            builder.setSmallIcon(R.drawable.notify_clean_notification_small_icon);
        }

        // Auto-cancel removes the notification once the user taps it.
        builder.setContent(remoteView).setTicker(title).setAutoCancel(true);
		builder.setContentIntent(pendingIntent);
        // A fixed id means each new post replaces the previous notification instead of stacking.
        notificationManager.notify(111001, builder.build());
	}

	public static void showSceneNotification(Context context, int from, Intent intent) {
		if (from <= 0) {
			// For example, nextInt(2) returning 0 gives from = 1, which is the booster scene.
			from = new Random().nextInt(2) + 1;
		}
		String title = context.getString(R.string.notify_scene_clean_title);
		RemoteViews remoteView = new RemoteViews(context.getPackageName(), R.layout.clean_notify_basic_notification);
		String summary = context.getString(R.string.notify_scene_clean_summary);
		// Scene 1 swaps in the booster texts; scene 2 keeps the clean texts. Any other positive
		// value leaves the intent without extra_from.
		switch (from) {
			case 1:
				intent.putExtra("extra_from", 1);
				title = context.getString(R.string.notify_scene_booster_title);
				summary = context.getString(R.string.notify_scene_booster_summary);
				break;
            case 2:
                intent.putExtra("extra_from", 2);
                break;
		}
		remoteView.setTextViewText(R.id.clean_notify_title, title);
		remoteView.setTextViewText(R.id.clean_notify_summary, summary);

		switch (from) {
			case 1:
				showCleanNotification(context, remoteView, intent, title);
				break;
			default:
				showCleanNotification(context, remoteView, intent, title);
				break;
		}
	}
}

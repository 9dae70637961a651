/*
 * Checks how the notify-clean launcher posts its notification: which screen a tap opens, the
 * extra_from scene it passes, the title in the custom content view, and the preferences and
 * stat_logger counters it touches. A second test checks that a booster ad callback posts a card
 * only when an ad loaded. The file also holds the reset and stat helpers that the other manager
 * tests call from their setUp, because these managers keep process-wide static state that would
 * otherwise carry over between tests.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.selvivo.browser.pro.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mimas.notify.clean.NotificationActivity;
import org.mimas.notify.clean.NotifyBoostCardActivity;
import org.mimas.notify.clean.NotifyCleanMiddleActivity;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class NotifyCleanLauncherTest {

    private Context context;

    // The managers are process singletons: give each test fresh ones on its own application.
    static Context reset() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Each listed class must declare a static field named exactly instance, or
        // getDeclaredField throws and setUp fails; f.set(null, null) works only because the field
        // is static. Afterwards the next getInstance builds a new object on the current
        // application.
        for (Class<?> c : new Class<?>[]{NotifyCleanLauncher.class, NotifyCleanLoader.class,
                NotifyCleanAdManager.class, RecommendAdManager.class, InterstitialAdManager.class}) {
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        // Configs, remote values, fake loader fills and the interstitial cache are static too; a
        // leftover NativeAdLoader.fill would let one test's ad satisfy another test's request.
        NotifyCleanConfig.reset(context);
        NotifyBoostConfig.reset(context);
        RemoteConfig.values.clear();
        NativeAdLoader.fill = null;
        InterstitialAdLoader.fill = null;
        InterstitialAdCache.getInstance().ads.clear();
        return context;
    }

    /**
     * Counters live in the stat_logger preferences, keyed by the id as a decimal string; an id
     * that was never logged reads 0.
     */
    static int stat(Context context, int id) {
        return context.getSharedPreferences("stat_logger", 0).getInt(String.valueOf(id), 0);
    }

    @Before
    public void setUp() throws Exception {
        context = reset();
    }

    /**
     * Expects exactly one notification under id 111001 and checks that its channel exists, since
     * from Android 8 on a notification posted to a missing channel is not shown.
     */
    private Notification posted() {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(nm).size());
        Notification n = shadowOf(nm).getNotification(111001);
        assertNotNull(nm.getNotificationChannel(n.getChannelId()));
        return n;
    }

    /**
     * Robolectric keeps the Intent a PendingIntent was made from, which tells which activity a tap
     * would open.
     */
    private Intent target(Notification n) {
        return shadowOf(n.contentIntent).getSavedIntent();
    }

    /**
     * Inflates the RemoteViews into a throwaway parent and reads the title TextView as the shade
     * would show it.
     */
    private String title(Notification n) {
        View view = n.contentView.apply(context, new FrameLayout(context));
        return ((TextView) view.findViewById(R.id.clean_notify_title)).getText().toString();
    }

    @Test
    public void showNotification_postsSceneNotificationToStyleFlowOrPlainScreen() {
        // Scene 2 with the default remote values leads to the middle page with the clean-scene
        // title.
        NotifyCleanLauncher.getInstance(context).showNotification(2);

        Notification n = posted();
        assertEquals(NotifyCleanMiddleActivity.class.getName(), target(n).getComponent().getClassName());
        assertEquals(2, target(n).getIntExtra("extra_from", 0));
        assertEquals(context.getString(R.string.notify_scene_clean_title), title(n));
        // Only the presence of the time key is checked, not its value.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(context).contains("sp_key_notify_clean_ad_time"));
        assertEquals(1, stat(context, 15));
        assertEquals(1, stat(context, 10));

        // Style flow switched off remotely: the tap opens the plain screen; scene 1 is the booster.
        RemoteConfig.values.put("SYoApW", "0");
        // The same id 111001 is reused, so the new notification replaces the old one and posted()
        // still finds one; counter 15 counts one per call.
        NotifyCleanLauncher.getInstance(context).showNotification(1);

        n = posted();
        assertEquals(NotificationActivity.class.getName(), target(n).getComponent().getClassName());
        assertEquals(1, target(n).getIntExtra("extra_from", 0));
        assertEquals(context.getString(R.string.notify_scene_booster_title), title(n));
        assertEquals(2, stat(context, 15));
    }

    @Test
    public void boostCallback_loadedAdPostsBoosterCard_eachAttemptCounts() {
        // With a fill set, the fake request succeeds and delivers a Facebook native ad to the
        // callback.
        NativeAdLoader.fill = new NativeAd(AdType.FACEBOOK_NATIVE);
        NotifyCleanLoader.getInstance(context).load(
                new NotifyBoostAdCallback(NotifyCleanLauncher.getInstance(context), 2));
        shadowOf(Looper.getMainLooper()).idle();

        Notification n = posted();
        assertEquals(NotifyBoostCardActivity.class.getName(), target(n).getComponent().getClassName());
        assertEquals(1, target(n).getIntExtra("extra_from", 0));
        assertEquals(context.getString(R.string.notify_scene_booster_title), title(n));
        // The stored count is the callback's second argument plus one: 2 gives 3 here, and 3 gives
        // 4 below even though nothing loads.
        assertEquals(3, PreferenceManager.getDefaultSharedPreferences(context)
                .getInt("sp_key_show_notify_boost_clean_count", 0));
        assertEquals(1, stat(context, 16));
        assertEquals(1, stat(context, 5));
        assertEquals(1, stat(context, 6));

        // No fill: nothing new is posted, the count still grows.
        NotifyCleanLoader.getInstance(context).load(
                new NotifyBoostAdCallback(NotifyCleanLauncher.getInstance(context), 3));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, PreferenceManager.getDefaultSharedPreferences(context)
                .getInt("sp_key_show_notify_boost_clean_count", 0));
        // Counter 16 stays at 1, so no second card was counted, while counter 7 reaches 1 for this
        // attempt.
        assertEquals(1, stat(context, 16));
        assertEquals(1, stat(context, 7));
    }
}

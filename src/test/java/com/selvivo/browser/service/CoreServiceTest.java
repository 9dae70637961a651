/*
 * Exercises CoreService through Robolectric, starting it with intents whose actions select its
 * jobs: the searchbox notification, the floating copy view, update checks, statistics upload,
 * restarting the launcher activity, activation scheduling and the downloads dump. Before each
 * test, the download manager and guru operator singletons are cleared and Application.onCreate is
 * rerun as the ":core" process. Results are read from "stat_logger" counters, the shadow
 * notification manager, the queue of started activities, and static fields that record the last
 * activation, stat task or analytics event. Work posted to the main looper and to TaskExecutor is
 * run first.
 */
package com.selvivo.browser.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager.Request;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.selvivo.browser.main.SuperBrowserActivity;

import org.guru.core.GuruLibOperator;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;
import org.venus.Activator;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.time.Duration;
import java.util.List;

import unnamed.Analytics;
import unnamed.AppConfigHolder;
import unnamed.FloatCopyController;
import unnamed.GuruHolder;
import unnamed.StatTask;
import unnamed.StatsLogger;
import unnamed.TaskExecutor;
import unnamed.UpdateNotifier;

@RunWith(RobolectricTestRunner.class)
public class CoreServiceTest {
    private Application app;
    private NotificationManager nm;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        nm = app.getSystemService(NotificationManager.class);
        unnamed.DownloadManager.instance = null;
        AppConfigHolder.getInstance().guruOperator = null;
        ShadowApplication.setProcessName(app.getPackageName() + ":core");
        app.onCreate();
    }

    private int stat(int id) {
        return app.getSharedPreferences("stat_logger", Context.MODE_PRIVATE).getInt(String.valueOf(id), 0);
    }

    private CoreService start(Intent intent) {
        // Runs onCreate and one onStartCommand with start id 1, then idles the main looper so
        // posted work finishes. Later calls in a test pass start ids 2, 3 and so on.
        CoreService service = Robolectric.buildService(CoreService.class, intent).create().startCommand(0, 1).get();
        idle();
        return service;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void drain() throws Exception {
        // Blocking on an empty task's future ensures work queued earlier on TaskExecutor has run
        // before assertions.
        TaskExecutor.get().submit(() -> { }).get();
    }

    /** The count of a counter in the last activation payload. */
    public static String taken(String id) {
        // Entries are [id, value] string pairs, and the value of the first matching id is
        // returned, or null if the id is absent. With no activation yet, lastActivated is null and
        // the loop throws.
        for (Object entry : Activator.lastActivated.statDataList) {
            if (((String[]) entry)[0].equals(id)) return ((String[]) entry)[1];
        }
        return null;
    }

    @Test
    public void createAndDestroy() throws Exception {
        // create alone runs onCreate, which must already count 11150, post notification 4368 and
        // add one stat listener. A screen-on broadcast then leads to an activation.
        ServiceController<CoreService> c = Robolectric.buildService(CoreService.class).create();
        idle();
        GuruLibOperator operator = GuruHolder.get().operator;
        assertEquals(1, stat(11150));
        assertNotNull(shadowOf(nm).getNotification(4368));
        assertEquals(1, operator.statListeners.size());
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        idle();
        drain();
        assertEquals("1", taken("11506"));

        // After destroy, screen on yields no activation, yet the locale broadcast still raises
        // 11292. The notification is cancelled, the listener is removed, and a new clip leaves the
        // copy view null.
        c.destroy();
        Activator.lastActivated = null;
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        app.sendBroadcast(new Intent(Intent.ACTION_LOCALE_CHANGED));
        idle();
        drain();
        assertNull(Activator.lastActivated);
        assertEquals(1, stat(11292));
        assertNull(shadowOf(nm).getNotification(4368));
        assertTrue(operator.statListeners.isEmpty());
        app.getSystemService(ClipboardManager.class).setPrimaryClip(ClipData.newPlainText("t", "after"));
        assertNull(c.get().floatCopyController.view);
    }

    @Test
    public void floatCopy() {
        CoreService service = start(null);
        ClipboardManager clipboard = app.getSystemService(ClipboardManager.class);
        // A new clip shows the floating view holding the clip text.
        clipboard.setPrimaryClip(ClipData.newPlainText("t", "hello"));
        FloatCopyController controller = service.floatCopyController;
        assertTrue(controller.view.isShown());
        assertEquals("hello", controller.text);

        // Five idle seconds hide the view, and setting the same text again does not bring it back.
        // Only the show action does.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        clipboard.setPrimaryClip(ClipData.newPlainText("t", "hello"));
        assertFalse(controller.view.isShown());
        service.onStartCommand(new Intent("com.selvivo.browser.show.float.copy.view"), 0, 2);
        assertTrue(controller.view.isShown());

        // Tapping the view starts SuperBrowserActivity with the copied text as the search query,
        // then hides the view.
        controller.view.performClick();
        Intent search = shadowOf(app).getNextStartedActivity();
        assertEquals(SuperBrowserActivity.class.getName() + " hello",
                search.getComponent().getClassName() + " " + search.getStringExtra(android.app.SearchManager.QUERY));
        assertFalse(controller.view.isShown());
    }

    @Test
    public void searchBoxNotification() {
        CoreService service = start(null);
        Notification first = shadowOf(nm).getNotification(4368);
        // The notification's content intent must open SuperBrowserActivity.
        Intent tap = shadowOf(first.contentIntent).getSavedIntent();
        assertEquals(SuperBrowserActivity.class.getName(), tap.getComponent().getClassName());

        // A locale change posts a new Notification object under the same id.
        app.sendBroadcast(new Intent(Intent.ACTION_LOCALE_CHANGED));
        idle();
        assertNotSame(first, shadowOf(nm).getNotification(4368));

        Intent hide = new Intent("com.selvivo.browser.show.searchbox.notification");
        // The same Intent is reused, and putExtra overwrites the flag, so the second call sends
        // true. Hiding takes effect at once, while showing needs the main looper idled.
        service.onStartCommand(hide.putExtra("extra_show_searchbox_notification", false), 0, 2);
        assertNull(shadowOf(nm).getNotification(4368));
        service.onStartCommand(hide.putExtra("extra_show_searchbox_notification", true), 0, 3);
        idle();
        assertNotNull(shadowOf(nm).getNotification(4368));
    }

    @Test
    public void updateCheck() {
        // The check_update action shows the latest-version toast, schedules a check, and logs
        // analytics event 67262581 with source "tips".
        CoreService service = start(new Intent("com.selvivo.browser.action.check_update"));
        GuruLibOperator operator = GuruHolder.get().operator;
        assertEquals("You are using the latest version", ShadowToast.getTextOfLatestToast());
        assertTrue(operator.updateManager.checkScheduled);
        assertEquals("67262581 tips", Analytics.lastEventId + " " + Analytics.lastData.getString("from_source_s"));

        // With the update info marked ready, the upd_dld action posts the update notification and
        // logs its source as "notification".
        operator.updateManager.updateInfo.ready = true;
        service.onStartCommand(new Intent("action_broadcast_upd_dld"), 0, 2);
        assertNotNull(shadowOf(nm).getNotification(UpdateNotifier.NOTIFICATION_ID));
        assertEquals("notification", Analytics.lastData.getString("from_source_s"));
    }

    @Test
    public void statisticOnStop() {
        // lastStatTime is static, so each test sets it. At 0 the first start runs a StatTask, and
        // a repeat straight after runs none. A time an hour ahead, with updateInfo cleared, runs
        // one again. With statEnabled false, nothing runs even at 0.
        GuruLibOperator.lastStatTime = 0;
        Intent intent = new Intent("com.selvivo.browser.action.statistic_onstop");
        CoreService service = start(intent);
        assertNotNull(StatTask.last);

        StatTask.last = null;
        service.onStartCommand(intent, 0, 2);
        assertNull(StatTask.last);
        GuruLibOperator.lastStatTime = System.currentTimeMillis() + 3600000L;
        GuruHolder.get().operator.updateManager.updateInfo = null;
        service.onStartCommand(intent, 0, 3);
        assertNotNull(StatTask.last);

        StatTask.last = null;
        GuruLibOperator.lastStatTime = 0;
        GuruHolder.get().operator.config.statEnabled = false;
        service.onStartCommand(intent, 0, 4);
        assertNull(StatTask.last);
    }

    @Test
    public void restartMainActivity() {
        // The restart is deferred: nothing is started until the main looper advances 100 ms. Then
        // the package's launch activity starts with FLAG_ACTIVITY_CLEAR_TOP.
        start(new Intent("com.selvivo.browser.restart.main.activity"));
        assertNull(shadowOf(app).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent launch = shadowOf(app).getNextStartedActivity();
        assertEquals(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).getComponent(),
                launch.getComponent());
        assertTrue((launch.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void scheduleActivation() throws Exception {
        // Seeds "brow" with 5. Operation 20 must not activate, while operation 21 must. The
        // payload starts with the 11150 counter from onCreate and ends with the brow pair.
        app.getSharedPreferences("stat_brow", Context.MODE_PRIVATE).edit().putInt("brow", 5).commit();
        Activator.lastActivated = null;
        Intent intent = new Intent("com.selvivo.browser.schedule_activation");
        CoreService service = start(intent.putExtra("extra_tools_notify_operation", 20));
        drain();
        assertNull(Activator.lastActivated);

        service.onStartCommand(intent.putExtra("extra_tools_notify_operation", 21), 0, 2);
        drain();
        Activator a = Activator.lastActivated;
        // Version, product id and pad flag are joined so one assertion checks all three.
        assertEquals("1.0.0.1018 660 0", a.clientVersionName + " " + a.productId + " " + a.isPad);
        List<String[]> data = a.statDataList;
        assertEquals("11150", data.get(0)[0]);
        assertEquals("brow=5", data.get(data.size() - 1)[0] + "=" + data.get(data.size() - 1)[1]);
    }

    @Test
    public void activationTakesTheCounters() throws Exception {
        Intent intent = new Intent("com.selvivo.browser.schedule_activation").putExtra("extra_tools_notify_operation", 21);
        CoreService service = start(intent);
        drain();
        // Activation takes the counters: 11150 is sent as 1 and its preference drops to 0. Logging
        // it once more and activating again therefore sends 1, not 2, and leaves 0 behind.
        assertEquals("1", taken("11150"));
        StatsLogger.log(app, 11150, 1);
        service.onStartCommand(intent, 0, 2);
        drain();
        assertEquals("1", taken("11150"));
        assertEquals(0, stat(11150));
    }

    @Test
    public void downloadsDump() {
        // Enqueues one request with the platform DownloadManager so dump has a row to print. The
        // message for assertTrue is the whole dump text.
        Request request = new Request(Uri.parse("http://localhost/a.apk"));
        request.setDestinationUri(Uri.fromFile(new File("/sdcard/a.apk")));
        long id = app.getSystemService(android.app.DownloadManager.class).enqueue(request);
        StringWriter out = new StringWriter();
        start(null).dump(null, new PrintWriter(out), null);
        String text = out.toString();
        assertTrue(text, text.contains("mId=" + id + " ") && text.contains("mUri=http://localhost/a.apk")
                && text.contains("mCookies=no mReferer=no") && text.contains("mFileName=/sdcard/a.apk"));
    }

    @Test
    public void errorPaths() throws Exception {
        Activator.lastActivated = null;
        CoreService service = start(null);
        // A null intent, an intent without an action and an unknown action each return 1, the
        // value of Service.START_STICKY. schedule_activation without its operation extra activates
        // nothing. The searchbox action without its boolean extra leaves no notification 4368.
        assertEquals(1, service.onStartCommand(null, 0, 2));
        assertEquals(1, service.onStartCommand(new Intent(), 0, 3));
        assertEquals(1, service.onStartCommand(new Intent("unknown"), 0, 4));
        service.onStartCommand(new Intent("com.selvivo.browser.schedule_activation"), 0, 5);
        service.onStartCommand(new Intent("com.selvivo.browser.show.searchbox.notification"), 0, 6);
        drain();
        assertNull(shadowOf(nm).getNotification(4368));
        assertNull(ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertNull(Activator.lastActivated);
    }
}

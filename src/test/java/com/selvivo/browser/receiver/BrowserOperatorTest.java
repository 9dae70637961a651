/*
 * Checks how the core process reacts to screen and media broadcasts. Singletons are reset, the
 * process is named ":core" and Application.onCreate is rerun before CoreService is created. Screen
 * on must produce an activation carrying its counter, raise "screen_on_count" by one and log an
 * event. Screen off, given directly to a new BrowserOperator, must drop pending handler message 1
 * and log its own event.
 */
package com.selvivo.browser.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.selvivo.browser.service.CoreService;
import com.selvivo.browser.service.CoreServiceTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.venus.Activator;

import unnamed.AppConfigHolder;
import unnamed.ConfigHolder;
import unnamed.DownloadManager;
import unnamed.EventHub;
import unnamed.TaskExecutor;

@RunWith(RobolectricTestRunner.class)
public class BrowserOperatorTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private int count(String file, String key) {
        return app.getSharedPreferences(file, Context.MODE_PRIVATE).getInt(key, 0);
    }

    private void send(Intent intent) {
        // Receivers run on the main looper, so idling it lets every registered receiver finish
        // before the caller asserts.
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void screenAndMediaEvents() throws Exception {
        DownloadManager.instance = null;
        AppConfigHolder.getInstance().guruOperator = null;
        ShadowApplication.setProcessName(app.getPackageName() + ":core");
        app.onCreate();
        Robolectric.buildService(CoreService.class).create();
        Activator.lastActivated = null;
        int screenOns = ConfigHolder.get(app).settings.getInt("screen_on_count", 0);

        send(new Intent(Intent.ACTION_SCREEN_ON));
        // Waits on an empty task's future so that work the broadcast queued on TaskExecutor before
        // it has run before the activation is read.
        TaskExecutor.get().submit(() -> { }).get();
        assertEquals("1", CoreServiceTest.taken("11506"));
        assertEquals(screenOns + 1, ConfigHolder.get(app).settings.getInt("screen_on_count", 0));
        assertNotNull(Activator.lastActivated);
        assertEquals(1, count("event_logger", "ace_screen_on"));
        assertEquals("ace_screen_on", EventHub.get().lastEvent);

        BrowserOperator operator = new BrowserOperator(app);
        // Message 1 is queued a minute ahead so the screen-off handling can be seen removing it.
        operator.handler.sendEmptyMessageDelayed(1, 60000);
        operator.onReceive(app, new Intent(Intent.ACTION_SCREEN_OFF));
        assertFalse(operator.handler.hasMessages(1));
        TaskExecutor.get().submit(() -> { }).get();
        assertEquals("1", CoreServiceTest.taken("11507"));
        assertEquals("ace_screen_off", EventHub.get().lastEvent);

        send(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file:///sdcard")));
        assertEquals(1, count("stat_logger", "11655"));
        // A null intent must return without throwing.
        operator.onReceive(app, null);
    }
}

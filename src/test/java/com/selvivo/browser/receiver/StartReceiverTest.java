/*
 * Sends boot, user-present and connectivity broadcasts and checks that each logs its own stat
 * counter once and starts CoreService. Connectivity also logs a named event.
 */
package com.selvivo.browser.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.selvivo.browser.service.CoreService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private void sendAndCheck(String action, int statId) {
        // Empties the shadow's queue of started services first, so the service checked below was
        // started by this broadcast and not by an earlier one.
        while (shadowOf(app).getNextStartedService() != null) {
        }
        app.sendBroadcast(new Intent(action));
        shadowOf(Looper.getMainLooper()).idle();
        // Ids are decimal string keys in "stat_logger", and a value of 1 means one count from this
        // action.
        assertEquals(1, app.getSharedPreferences("stat_logger", Context.MODE_PRIVATE).getInt(String.valueOf(statId), 0));
        assertEquals(CoreService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void broadcastsLogAndStartCoreService() {
        sendAndCheck(Intent.ACTION_BOOT_COMPLETED, 11232);
        sendAndCheck(Intent.ACTION_USER_PRESENT, 11233);
        sendAndCheck(ConnectivityManager.CONNECTIVITY_ACTION, 11234);
        assertEquals(1, app.getSharedPreferences("event_logger", Context.MODE_PRIVATE)
                .getInt("ace_connectivity_change", 0));
    }
}

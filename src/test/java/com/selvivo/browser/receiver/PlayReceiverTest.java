/*
 * Sends install-referrer broadcasts and checks three things. The first referrer is stored raw in
 * the default preferences. Its utm_source becomes the channel, and a later referrer's source
 * replaces it. The channel user property is logged for analytics only once, with the first value.
 */
package com.selvivo.browser.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import unnamed.ChannelHelper;
import unnamed.PrefsHelper;
import unnamed.ReferrerReceiver;

@RunWith(RobolectricTestRunner.class)
public class PlayReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private void send(String referrer) {
        // Idling the main looper after the broadcast runs the receiver before preferences are
        // read.
        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", referrer));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void installReferrerSetsChannelOnce() {
        send("utm_source=promo&utm_medium=cpc");
        assertEquals("utm_source=promo&utm_medium=cpc", PreferenceManager.getDefaultSharedPreferences(app)
                .getString(ReferrerReceiver.KEY_REFERRER, null));
        assertEquals("promo", ChannelHelper.getChannel(app));
        // The default of true means a missing key would fail this check, so the flag must really
        // be stored as false.
        assertFalse(PrefsHelper.getBoolean(app, PlayReceiver.KEY_SET_CHANNEL_ID_IN_FILE_BASE, true));

        send("utm_source=other");
        assertEquals("other", ChannelHelper.getChannel(app));
        // Joins every FirebaseAnalytics log line beginning with "user property". A second report
        // for "other" would lengthen the string and fail the equality.
        StringBuilder set = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
            set.append(item.msg.startsWith("user property") ? item.msg : "");
        }
        assertEquals("user property UserChannel=promo", set.toString());
    }
}

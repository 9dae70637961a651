/*
 * Extends AbstractPlayReceiver: after the base handling it passes the broadcast to
 * ReferrerReceiver, initializes channel data and, once, records the channel as a Firebase user
 * property.
 */
package com.selvivo.browser.receiver;

import android.content.Context;
import android.content.Intent;

import com.google.firebase.analytics.FirebaseAnalytics;

import org.guru.openapi.AbstractPlayReceiver;

import unnamed.ChannelHelper;
import unnamed.ChannelReader;
import unnamed.PrefsHelper;
import unnamed.ReferrerReceiver;

public class PlayReceiver extends AbstractPlayReceiver {
    public static final String KEY_SET_CHANNEL_ID_IN_FILE_BASE = "sp_set_channel_id_in_file_base";

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        ReferrerReceiver.handle(context, intent);
        ChannelHelper.init(context);
        // The flag defaults to true and is cleared before the property is set, so the property is
        // written at most once while the preference is kept, even if that call throws.
        if (PrefsHelper.getBoolean(context, KEY_SET_CHANNEL_ID_IN_FILE_BASE, true)) {
            PrefsHelper.putBoolean(context, KEY_SET_CHANNEL_ID_IN_FILE_BASE, false);
            FirebaseAnalytics.getInstance(context).setUserProperty("UserChannel", ChannelReader.read(context));
        }
    }
}

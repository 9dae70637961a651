/*
 * Counts boot, unlock and connectivity broadcasts, then starts CoreService for every broadcast it
 * gets, including a null intent or an unmatched action. Connectivity changes also go to the four
 * event sinks that BrowserOperator uses for screen events.
 */
package com.selvivo.browser.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.selvivo.browser.service.CoreService;

import unnamed.Analytics;
import unnamed.EventHub;
import unnamed.EventLogger;
import unnamed.EventTracker;
import unnamed.StatsLogger;

public class StartReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            if (Intent.ACTION_BOOT_COMPLETED.equals(action)) {
                StatsLogger.log(context, 11232, 1);
            } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                StatsLogger.log(context, 11233, 1);
            } else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                StatsLogger.log(context, 11234, 1);

                EventTracker.track(context, "ace_connectivity_change");
                EventLogger.log(context, "ace_connectivity_change");
                Analytics.report("ace_connectivity_change");
                EventHub.get().track(null, "ace_connectivity_change", null);
            }
        }
        // Outside the intent check, so any delivery starts the service; on a running service this
        // only triggers another onStartCommand.
        context.startService(new Intent(context, CoreService.class));
    }
}

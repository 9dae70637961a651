/** Stand-in for the Lachesis keep-alive daemon SDK: starts the DAEMON_SERVICES it is given once, no watchdog. */
package com.lachesis.daemon;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.lachesis.common.AlexListener;
import com.lachesis.common.DaemonParam;
import com.lachesis.module.jobscheduler.daemon.JobSchedulerDaemon;

public class LachesisDaemonSDK {
    public static AlexListener alexListener;
    public static boolean logEnabled;

    public static void setAlexListener(AlexListener listener) {
        alexListener = listener;
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void startLachesisDaemon(Context context, DaemonParam[] params) {
        for (DaemonParam param : params) {
            String[] services = (String[]) param.values.get(JobSchedulerDaemon.DAEMON_SERVICES);
            if (services != null) {
                for (String service : services) {
                    Log.d("LachesisDaemonSDK", "keep alive " + service);
                    context.startService(new Intent().setClassName(context, service));
                }
            }
        }
    }
}

/*
 * Receives screen and storage broadcasts for CoreService and owns a main-thread handler that can
 * relaunch the app. CoreService creates one instance, registers it for screen on/off, media
 * mount/eject and a local upgrade action, and posts message 4 to its handler on a restart request.
 * Both screen events are counted, sent to four event sinks and followed by
 * CoreService.activateIfNeeded.
 */
package com.selvivo.browser.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.selvivo.browser.service.CoreService;

import unnamed.Analytics;
import unnamed.ConfigHolder;
import unnamed.EventHub;
import unnamed.EventLogger;
import unnamed.EventTracker;
import unnamed.ScreenHelper;
import unnamed.StatsLogger;
import unnamed.StorageHelper;

public class BrowserOperator extends BroadcastReceiver {
    private int timeSeed = (int) (System.currentTimeMillis() & 0xFFFF);

    public MainHandler handler;
    public Context context;

    /**
     * Keeps the application context so the receiver does not hold the caller's context; the
     * handler uses the main looper, so relaunches run on the UI thread whichever thread posts
     * them.
     */
    public BrowserOperator(Context context) {
        this.context = context.getApplicationContext();
        this.handler = new MainHandler(Looper.getMainLooper());
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) return;
        final String action = intent.getAction();
        if (Intent.ACTION_SCREEN_ON.equals(action)) {
            StatsLogger.log(this.context, 11506, 1);

            ScreenHelper.onScreenOn(ConfigHolder.get(this.context).settings);
            CoreService.activateIfNeeded(this.context);

            EventTracker.track(this.context, "ace_screen_on");
            EventLogger.log(this.context, "ace_screen_on");
            Analytics.report("ace_screen_on");
            EventHub.get().track(null, "ace_screen_on", null);
        } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            StatsLogger.log(this.context, 11507, 1);

            // Screen off drops any pending message 1 from the main handler; other pending messages
            // stay queued.
            if (this.handler != null) {
                this.handler.removeMessages(1);
            }
            CoreService.activateIfNeeded(this.context);

            EventTracker.track(this.context, "ace_screen_off");
            EventLogger.log(this.context, "ace_screen_off");
            Analytics.report("ace_screen_off");
            EventHub.get().track(null, "ace_screen_off", null);
        } else if (action.equals(Intent.ACTION_MEDIA_EJECT) || action.equals(Intent.ACTION_MEDIA_MOUNTED)) {
            StorageHelper.scan(this.context);

            StatsLogger.log(this.context, 11655, 1);
        }
    }

    public final class MainHandler extends Handler {
        public MainHandler(Looper looper) {
            super(looper);
        }

        @Override
        public final void handleMessage(Message message) {
            super.handleMessage(message);
            // Only what 4 is handled; CoreService posts it 100 ms after a restart request and
            // removes it in onDestroy. The package's launch intent gets CLEAR_TOP, so an existing
            // instance of that activity is brought forward and the activities above it are
            // finished.
            switch (message.what) {
                case 4:
                    Context context = BrowserOperator.this.context;
                    Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent);
                    break;
            }
        }
    }
}

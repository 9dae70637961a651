/*
 * Runs the long-lived background service that ties the browser's system hooks together. onCreate
 * wires up the shared download manager, a BrowserOperator for screen, media and upgrade
 * broadcasts, a clipboard watcher feeding the floating copy view, the search box notification, a
 * locale receiver and a stat listener; onDestroy undoes these registrations. onStartCommand
 * dispatches explicit actions sent from elsewhere in the app and refreshes downloads on each
 * start. The static activateIfNeeded, also called from BrowserOperator, builds and sends an
 * activation report on a background task.
 */
package com.selvivo.browser.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;

import com.selvivo.browser.pro.R;
import com.selvivo.browser.receiver.BrowserOperator;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

import org.guru.core.GuruLibOperator;
import org.venus.Activator;

import unnamed.Analytics;
import android.support.v4.content.LocalBroadcastManager;
import unnamed.ClipboardWatcher;
import unnamed.DownloadInfo;
import unnamed.DownloadManager;
import unnamed.FloatCopyController;
import unnamed.FloatCopyView;
import unnamed.GuruHolder;
import unnamed.HistoryWriter;
import unnamed.PrefsHelper;
import unnamed.SearchBoxNotifier;
import unnamed.StatListener;
import unnamed.StatTask;
import unnamed.StatsLogger;
import unnamed.TaskExecutor;
import unnamed.UpdateManager;
import unnamed.UpdateNotifier;
import unnamed.UpdateToast;

public class CoreService extends Service {
    /**
     * Null whenever the search box notification has been hidden; the locale receiver and the show
     * action both check it before acting.
     */
    private SearchBoxNotifier searchBoxNotifier = null;
    private StatListener statListener;
    private ClipboardWatcher clipboardWatcher;
    private ClipboardWatcher.ClipboardListener clipboardListener;
    private BrowserOperator browserOperator;
    private DownloadManager downloadManager;
    private Context appContext;
    /**
     * Package-private so FloatCopyClipListener can read it; created only together with the
     * clipboard watcher in onCreate.
     */
    FloatCopyController floatCopyController;
    /**
     * Registered for locale change and screen on, but only a locale change gets past the guard; it
     * tears the notifier down and builds a new one, so the notification is rebuilt after the
     * locale changes.
     */
    private BroadcastReceiver localeReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (intent == null || !Intent.ACTION_LOCALE_CHANGED.equals(intent.getAction())
                    || searchBoxNotifier == null) {
                return;
            }
            hideSearchBoxNotification();
            showSearchBoxNotification();
        }
    };

    @Override
    @SuppressLint("NewApi")
    public void onCreate() {
        super.onCreate();
        this.appContext = getApplicationContext();
        this.statListener = new StatListener(this);
        // One DownloadManager lives in a static field and is reused across service restarts; it is
        // built with the application context rather than the service.
        if (DownloadManager.instance == null) {
            DownloadManager.instance = new DownloadManager(this.appContext);
        }
        this.downloadManager = DownloadManager.instance;

        // Below API 18 only: PRIORITY_MAX needs API 16, hence the check for above 15. Any failure
        // is ignored and the service runs in the background.
        if (Build.VERSION.SDK_INT < 18) {
            try {
                Notification notification = new Notification();
                notification.flags |= Notification.FLAG_FOREGROUND_SERVICE;
                if (Build.VERSION.SDK_INT > 15) {
                    notification.priority = Notification.PRIORITY_MAX;
                }
                startForeground(10811, notification);
            } catch (Exception e) {
            }
        }

        this.browserOperator = new BrowserOperator(this.appContext);
        BrowserOperator operator = this.browserOperator;
        IntentFilter screenFilter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
        // Both filters share one receiver instance, so the single unregisterReceiver call in
        // onDestroy removes both. Media broadcasts carry a file URI, which is why the media filter
        // needs the file data scheme to match.
        operator.context.registerReceiver(operator, screenFilter);
        IntentFilter mediaFilter = new IntentFilter(Intent.ACTION_MEDIA_MOUNTED);
        mediaFilter.addAction(Intent.ACTION_MEDIA_EJECT);
        mediaFilter.addDataScheme("file");
        operator.context.registerReceiver(operator, mediaFilter);
        IntentFilter upgradeFilter = new IntentFilter("com.apus.browser.action.CKUGR");
        // The upgrade action goes through LocalBroadcastManager rather than the context, and onDestroy
        // unregisters it there separately.
        LocalBroadcastManager.getInstance(operator.context).registerReceiver(operator, upgradeFilter);

        // The watcher is set up once; it hooks the system clipboard only if it has no manager yet,
        // and a failure there leaves it unhooked while the listener below is still added.
        if (clipboardWatcher == null) {
            clipboardWatcher = new ClipboardWatcher();
            clipboardListener = new FloatCopyClipListener(this);
            ClipboardWatcher watcher = clipboardWatcher;
            if (watcher.clipboardManager == null) {
                try {
                    watcher.clipboardManager = (ClipboardManager) this.appContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    watcher.clipListener = new ClipboardWatcher.PrimaryClipListener(watcher);
                    if (watcher.clipboardManager != null) {
                        watcher.clipboardManager.addPrimaryClipChangedListener(watcher.clipListener);
                    }
                } catch (Exception e) {
                }
            }
            // The listener list is changed only under its own lock.
            synchronized (watcher.listeners) {
                watcher.listeners.add(clipboardListener);
            }
            floatCopyController = new FloatCopyController(this.appContext);
        }

        showSearchBoxNotification();

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_LOCALE_CHANGED);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        registerReceiver(localeReceiver, filter);

        // Registered with the shared library operator here; onDestroy unregisters it and nulls the
        // field.
        GuruHolder.get().operator.registerStatListener(this.statListener);
        StatsLogger.log(this.appContext, 11150, 1);
    }

    private void showSearchBoxNotification() {
        if (searchBoxNotifier != null) {
            hideSearchBoxNotification();
        }
        searchBoxNotifier = new SearchBoxNotifier(this.appContext);
        // A notifier is always created even when the search box setting is off, so a later show
        // action can display it without building one.
        if (HistoryWriter.isSearchBoxEnabled(this.appContext)) {
            searchBoxNotifier.show();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            final String action = intent.getAction();
            if (!TextUtils.isEmpty(action)) {
                // Both update actions share one path: a ready update shows its notification,
                // otherwise its message is toasted and a check task is queued. An analytics event
                // follows either way, with source tips for check_update and notification for the
                // download broadcast.
                if ("com.selvivo.browser.action.check_update".equals(action) || "action_broadcast_upd_dld".equals(action)) {
                    UpdateManager updateManager = GuruHolder.get().operator.updateManager;
                    if (updateManager.updateInfo != null) {
                        if (updateManager.updateInfo.isReady()) {
                            UpdateNotifier.show(updateManager.context, updateManager.updateInfo);
                        } else {
                            UpdateToast.show(updateManager.context,
                                    updateManager.context.getString(updateManager.updateInfo.messageResId));
                            // The flag is never reset here, so the check task is queued at most
                            // once per manager.
                            if (!updateManager.checkScheduled) {
                                updateManager.checkScheduled = true;
                                TaskExecutor.get().execute(new UpdateManager.CheckTask(updateManager));
                            }
                        }
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("name_s", "update");
                    if ("com.selvivo.browser.action.check_update".equals(action)) {
                        bundle.putString("from_source_s", "tips");
                    } else {
                        bundle.putString("from_source_s", "notification");
                    }
                    Analytics.send(67262581, bundle);
                } else if ("com.selvivo.browser.action.statistic_onstop".equals(action)) {
                    GuruLibOperator operator = GuruHolder.get().operator;
                    if (operator.config.statEnabled) {
                        // Sends statistics at most once every five minutes
                        long currentTimeMillis = System.currentTimeMillis();
                        // A time earlier than the last send, as after the clock is set back, also
                        // counts as expired: last 1,000,000 and now 900,000 sends and resets.
                        // lastStatTime is static, so the limit is shared by every operator
                        // instance.
                        if (currentTimeMillis < GuruLibOperator.lastStatTime
                                || currentTimeMillis - GuruLibOperator.lastStatTime > 300000L) {
                            GuruLibOperator.lastStatTime = currentTimeMillis;
                            new StatTask(operator.context, operator.getStatInfo(), operator.config.statParams,
                                    false, false, true, operator.updateManager.updateInfo == null ? null : operator.updateManager.updateInfo.extraInfo).start();
                        }
                    }
                } else if ("com.selvivo.browser.show.searchbox.notification".equals(action)) {
                    // Does nothing while the notifier is null, that is after it was hidden; a
                    // false or missing extra cancels the notification but keeps the notifier.
                    if (searchBoxNotifier != null) {
                        if (intent.getBooleanExtra("extra_show_searchbox_notification", false)) {
                            searchBoxNotifier.show();
                        } else {
                            cancelSearchBoxNotification();
                        }
                    }
                } else if ("com.selvivo.browser.show.float.copy.view".equals(action)) {
                    if (floatCopyController != null) {
                        FloatCopyController controller = this.floatCopyController;
                        // Re-shows the last copied text only when the feature is on, text exists
                        // and the view is built but not on screen.
                        if (HistoryWriter.isFloatCopyEnabled(controller.context)
                                && !TextUtils.isEmpty(controller.text)
                                && controller.view != null && !controller.view.isShown()) {
                            controller.view.show(controller.text, true);
                        }
                    }
                } else if ("com.selvivo.browser.restart.main.activity".equals(action)) {
                    if (this.browserOperator != null) {
                        BrowserOperator browser = this.browserOperator;
                        if (browser.handler != null) {
                            // BrowserOperator.MainHandler handles message 4 on the main thread by
                            // starting the launch activity; onDestroy removes it if it is still
                            // pending.
                            browser.handler.sendEmptyMessageDelayed(4, 100L);
                        }
                    }
                } else if ("com.selvivo.browser.schedule_activation".equals(action)) {
                    // Only operation 21 triggers activation; a missing extra reads as -1 and is
                    // ignored.
                    if (intent.getIntExtra("extra_tools_notify_operation", -1) == 21) {
                        activateIfNeeded(this);
                    }
                }
            }
        }
        // Runs on every start command, whatever the action, including a null intent.
        if (this.downloadManager != null) {
            this.downloadManager.refresh();
        }
        // After the process is killed the service is recreated with a null intent, which the null
        // check above handles.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The system listener is removed inside try and the watcher's list is cleared in finally,
        // so FloatCopyClipListener is dropped even if removal throws.
        if (this.clipboardWatcher != null) {
            ClipboardWatcher watcher = this.clipboardWatcher;
            try {
                if (watcher.clipboardManager != null) {
                    watcher.clipboardManager.removePrimaryClipChangedListener(watcher.clipListener);
                }
            } catch (Exception e) {
            } finally {
                watcher.listeners.clear();
            }
        }
        if (this.browserOperator != null) {
            BrowserOperator operator = this.browserOperator;
            operator.context.unregisterReceiver(operator);
            LocalBroadcastManager.getInstance(operator.context).unregisterReceiver(operator);
            if (operator.handler != null) {
                // Drops a pending restart so the activity is not launched after the service is
                // gone.
                operator.handler.removeMessages(4);
            }
        }
        if (searchBoxNotifier != null) {
            hideSearchBoxNotification();
        }
        // Only the content observer is detached; the static DownloadManager itself is kept for the
        // next onCreate.
        if (this.downloadManager != null) {
            this.downloadManager.context.getContentResolver()
                    .unregisterContentObserver(this.downloadManager.observer);
        }
        unregisterReceiver(localeReceiver);

        GuruHolder.get().operator.unregisterStatListener(this.statListener);
        this.statListener = null;
        StatsLogger.log(this.appContext, 11292, 1);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void hideSearchBoxNotification() {
        // On API 18 and up this also leaves foreground state and removes that notification; below
        // 18 the foreground state set in onCreate is kept.
        if (Build.VERSION.SDK_INT >= 18) {
            stopForeground(true);
        }
        if (this.searchBoxNotifier != null) {
            try {
                SearchBoxNotifier notifier = this.searchBoxNotifier;
                // Pending message 256 on the notifier's handler is removed before notification
                // 4368 is cancelled and the notifier dropped.
                if (notifier.handler != null)
                    notifier.handler.removeMessages(256);
            } catch (Exception e) {
            }
            cancelSearchBoxNotification();
            this.searchBoxNotifier = null;
        }
    }

    private void cancelSearchBoxNotification() {
        try {
            // Any exception, including one from a null notifier, is swallowed, so cancelling is
            // best effort.
            this.searchBoxNotifier.notificationManager.cancel(4368);
        } catch (Exception e) {
        }
    }

    @Override
    protected void dump(FileDescriptor fd, PrintWriter writer, String[] args) {
        // Writes each tracked download into the service dump; cookies and referer show only
        // whether they are set, not their values.
        for (DownloadInfo info : this.downloadManager.downloads.values()) {
            writer.println("DownloadInfo:");
            writer.print("  mId=");
            writer.print(info.id);
            writer.print(" mLastMod=");
            writer.print(info.lastModified);
            writer.print(" mPackage=");
            writer.print(info.packageName);
            writer.print(" mUid=");
            writer.println(info.uid);
            writer.print("  mUri=");
            writer.print(info.uri);
            writer.print(" mMimeType=");
            writer.print(info.mimeType);
            writer.print(" mCookies=");
            writer.print(info.cookies != null ? "yes" : "no");
            writer.print(" mReferer=");
            writer.println(info.referer != null ? "yes" : "no");
            writer.print("  mUserAgent=");
            writer.println(info.userAgent);
            writer.print("  mFileName=");
            writer.println(info.fileName);
            writer.print("  mStatus=");
            writer.print(info.status);
            writer.print(" mCurrentBytes=");
            writer.print(info.currentBytes);
            writer.print(" mTotalBytes=");
            writer.println(info.totalBytes);
            writer.print("  mNumFailed=");
            writer.print(info.numFailed);
            writer.print(" mRetryAfter=");
            writer.println(info.retryAfter);
        }
    }

    /**
     * Checks shouldActivate on the caller's thread, then builds a fresh Activator on TaskExecutor
     * and sends it; any exception in the task is swallowed, so a failed activation goes
     * unreported.
     */
    public static void activateIfNeeded(final Context context) {
        Activator activator = new Activator(context);
        if (activator.shouldActivate()) {
            TaskExecutor.get().execute(new Runnable() {
                @Override
                public final void run() {
                    try {
                        Activator activator = new Activator(context);
                        String version = PrefsHelper.getString(context, "app_version");
                        String build = PrefsHelper.getString(context, "app_build");
                        StringBuilder clientVersionName = new StringBuilder();
                        // The client version is the version, a dot and the build, with 0 used when
                        // the version is empty: version empty and build 12 gives 0.12.
                        clientVersionName.append(TextUtils.isEmpty(version) ? "0" : version)
                                .append(".")
                                .append(build);
                        activator.clientVersionName = clientVersionName.toString();
                        activator.productId = 660;
                        if (context.getResources().getBoolean(R.bool.tablet)) {
                            activator.isPad = 1;
                        } else {
                            activator.isPad = 0;
                        }
                        // MODE_MULTI_PROCESS makes the preferences reload values written by other
                        // processes.
                        Set<? extends Map.Entry<String, ?>> entries =
                                context.getSharedPreferences("stat_brow", Context.MODE_MULTI_PROCESS).getAll().entrySet();
                        // StatsLogger fills the list first; then each stat_brow preference is
                        // appended as a key and its value as text, so an int 5 becomes the pair
                        // key and "5".
                        ArrayList statDataList = new ArrayList(1024);
                        StatsLogger.log(context, statDataList);
                        for (Map.Entry entry : entries) {
                            statDataList.add(new String[]{
                                    (String) entry.getKey(), String.valueOf(entry.getValue())});
                        }
                        activator.statDataList = statDataList;
                        activator.doActivate();
                    } catch (Exception e) {
                    }
                }
            });
        }
    }

    /**
     * Bridges clipboard changes from the watcher into the owning service's floating copy view.
     */
    static final class FloatCopyClipListener implements ClipboardWatcher.ClipboardListener {
        final CoreService service;

        FloatCopyClipListener(CoreService service) {
            this.service = service;
        }

        @Override
        public final void onClipboardChanged(String text) {
            // The view and its click listener are created lazily on the first non-empty clip while
            // the feature is on. A clip is shown only when the view is hidden and its text differs
            // from the last one, so copying the same text again does nothing.
            if (service.floatCopyController != null) {
                FloatCopyController controller = this.service.floatCopyController;
                if (HistoryWriter.isFloatCopyEnabled(controller.context)
                        && !TextUtils.isEmpty(text)) {
                    if (controller.view == null) {
                        controller.view = new FloatCopyView(controller.context);
                        controller.view
                                .listener = new FloatCopyController.TextClickListener(controller);
                    }
                    if (!controller.view.isShown()
                            && !TextUtils.equals(controller.text, text)) {
                        if (TextUtils.isEmpty(controller.text)) {
                            controller.text = text;
                        }
                        controller.text = text;
                        controller.view.show(text, false);
                    }
                }
            }
        }
    }
}

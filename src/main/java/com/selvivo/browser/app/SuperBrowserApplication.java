/*
 * Boots every process of the app. attachBaseContext installs low-level hooks and SDKs before any
 * component runs, and onCreate then branches on the current process name to decide which
 * subsystems start. Work common to all processes comes first: session flags, the launcher and the
 * privacy UI callbacks. The core process (package plus ":core") gets config, guru, Lausanne and
 * the scene service, the main process (the bare package name) gets the ad stack, CoreService and
 * the daemon, and the ":news" process gets the news stack. Afterwards every process except the
 * crash reporter's builds the uploader, Neptune modules, popup policy and remote-config bridge,
 * then logs a launch event.
 */
package com.selvivo.browser.app;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.CookieSyncManager;

import cn.shuzilm.core.Main;

import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.lachesis.common.AlexListener;
import com.lachesis.common.DaemonParam;
import com.lachesis.daemon.LachesisDaemonSDK;
import com.lachesis.module.jobscheduler.daemon.JobSchedulerDaemon;
import com.libscene.userscene.SceneService;
import com.rommel.rx.Rx;
import com.selvivo.browser.ad.locker.LockerSettingActivity;
import com.selvivo.browser.main.AppEnterActivity;
import com.selvivo.browser.main.SuperBrowserActivity;
import com.selvivo.browser.pro.R;
import com.selvivo.browser.privacy.ui.activity.PrivacyBaseActivity;
import com.selvivo.browser.service.CoreService;
import com.selvivo.browser.shortcut.ShortcutEnterActivity;
import com.selvivo.guru.BoosterGuruLibOperator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.anticheater.AntiCheater;
import org.guru.core.GuruLibOperator;
import org.lausanne.Lausanne;
import org.neptune.extention.PlanetNeptune;

import unnamed.ActivityStartHook;
import unnamed.ActivityWhitelist;
import unnamed.AdHub;
import unnamed.AdLoader;
import unnamed.AdManager;
import unnamed.AdSdk;
import unnamed.AlexLogBridge;
import unnamed.Analytics;
import unnamed.AnalyticsHub;
import unnamed.AnalyticsSink;
import unnamed.AppConfigHolder;
import unnamed.AppContextHolder;
import unnamed.AppIdentity;
import unnamed.AppInfoHelper;
import unnamed.AppInitializer;
import unnamed.AppVersion;
import unnamed.BackgroundRunner;
import unnamed.BaseContextInit;
import unnamed.Bootstrap;
import unnamed.BroadcastHub;
import unnamed.BroadcastListener;
import unnamed.BrowserResolver;
import unnamed.ChannelHelper;
import unnamed.ComponentSetup;
import unnamed.ContextBinder;
import unnamed.CoreCallbacks;
import unnamed.CoreInfoProvider;
import unnamed.CoreNavigator;
import unnamed.CrashCallback;
import unnamed.CrashListener;
import unnamed.CrashReportConfig;
import unnamed.CrashReporter;
import unnamed.CrashUploadConfig;
import unnamed.CrashUrlConfig;
import unnamed.EventBridge;
import unnamed.EventTracker;
import unnamed.GuruAdapter;
import unnamed.GuruEventSink;
import unnamed.Hooks;
import unnamed.Installer;
import unnamed.Launcher;
import unnamed.LauncherOptions;
import unnamed.LockerManager;
import unnamed.LogForwarder;
import unnamed.NativeAd;
import unnamed.NativeAdListener;
import unnamed.NewsHost;
import unnamed.NewsInitializer;
import unnamed.NewsManager;
import unnamed.PackageHelper;
import unnamed.PluginConfig;
import unnamed.PluginEventListener;
import unnamed.PluginRegistry;
import unnamed.PopupPolicy;
import unnamed.PopupScheduler;
import unnamed.PrefsHelper;
import unnamed.PrimaryConfig;
import unnamed.PrivacyEventListener;
import unnamed.PrivacyUi;
import unnamed.ProcessCallbacks;
import unnamed.ProcessNameHelper;
import unnamed.ProcessRegistry;
import unnamed.RemoteConfigBridge;
import unnamed.RemoteStringStore;
import unnamed.RemoteValues;
import unnamed.ScreenEventListener;
import unnamed.ScreenMonitor;
import unnamed.SceneFeature;
import unnamed.SdkInitializer;
import unnamed.ShumengBase;
import unnamed.StatConfig;
import unnamed.StatsEventListener;
import unnamed.StatsLogger;
import unnamed.SessionState;
import unnamed.SwitchConfig;
import unnamed.SwitchConfigLong;
import unnamed.SyncConfig;
import unnamed.SyncScheduler;
import unnamed.TaskEventListener;
import unnamed.UploadCallback;
import unnamed.UploadConfig;
import unnamed.UploadConfigProvider;
import unnamed.UploadEndpoints;
import unnamed.UploadSessionRouter;
import unnamed.UploaderBase;
import unnamed.UserPrivacyStore;

/**
 * Most collaborators are static singletons or static callback fields, so the order of the blocks
 * in onCreate is what guarantees a field is filled before another block reads it.
 */
public class SuperBrowserApplication extends Application {


    /**
     * Null until onCreate runs, so anything reached from attachBaseContext must use the base
     * context it is given instead of this field.
     */
    public static Context applicationContext;

    /**
     * Filled only in the main process (see the package-name branch in onCreate); every other
     * process keeps the empty default.
     */
    public static String sAppChannel="";
    public static String sAppId="";


    private static final String TAG = SuperBrowserApplication.class.getSimpleName();
    /**
     * Nothing in this class writes the flag except setInitialized, so it stays false until outside
     * code sets it.
     */
    private static boolean initialized = false;
    /**
     * Assigned in onCreate but never read inside this class.
     */
    private static SuperBrowserApplication instance = null;
    /**
     * Kept as a field so onTerminate can unregister the same instance it registered.
     */
    private ActivityLifecycleCallbacks lifecycleCallbacks;

    /**
     * Holds the simple class names of started PrivacyBaseActivity instances, updated only from the
     * lifecycle callbacks below on the main thread.
     */
    Set<String> activeActivityNames = new HashSet<String>();

    /**
     * super.attachBaseContext must run first so the base context exists before the installers
     * below receive it. AppInitializer.init runs here and again in the core branch of onCreate.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        BaseContextInit.install(base);
        Rx.init(base);
        Hooks.attach(this);
        AppInitializer.init();
        SdkInitializer.init();
        PlanetNeptune.attach(this);
    }

    /**
     * Runs once per process. Because the app has several processes, each block checks processName
     * before starting anything process-specific.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        // Published before anything else in onCreate, because the callbacks, config readers and
        // uploader below read SuperBrowserApplication.applicationContext.
        applicationContext = getApplicationContext();
        AppContextHolder.init(applicationContext);

        // update version
        try{
            // The same version string is hard-coded for the crash report config and the uploader,
            // so a version bump must change all three places.
            AppVersion.versionName = "1.0.0.1018";
        }catch (Exception e){
        }

        instance = this;

        // Loads AsyncTask and runs its static initialisation on the main thread during startup,
        // before other code can first touch it from a worker thread; any failure is swallowed.
        try {
            Class.forName("android.os.AsyncTask");
        } catch (Throwable ignore) {
            // ignored
        }

        // Only PrivacyBaseActivity subclasses are tracked; all other activities fall through every
        // callback untouched.
        lifecycleCallbacks = new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // The name is added before the session flag is checked, so the set is never empty
                // at that point when an activity starts.
                if (activity instanceof PrivacyBaseActivity){
                    String className = activity.getClass().getSimpleName();
                    activeActivityNames.add(className);

                    boolean isOpening = SessionState.isOpening();
                    if (activeActivityNames.isEmpty() || isOpening) {
                        SessionState.setOpening(true);
                    }
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            // Stopping and destroying both remove the name, so the second removal is a no-op on a
            // HashSet.
            @Override
            public void onActivityStopped(Activity activity) {
                if (activity instanceof PrivacyBaseActivity){
                    String className = activity.getClass().getSimpleName();
                    activeActivityNames.remove(className);

                    boolean isOpening = SessionState.isOpening();
                    if (activeActivityNames.isEmpty() || isOpening) {
                        SessionState.setOpening(true);
                    }
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (activity instanceof PrivacyBaseActivity){
                    String className = activity.getClass().getSimpleName();
                    activeActivityNames.remove(className);

                    boolean isOpening = SessionState.isOpening();
                    if (activeActivityNames.isEmpty() || isOpening) {
                        SessionState.setOpening(true);
                    }
                }
            }
        };
        // Registered before the process branches so the callbacks see activities in every process.
        // setOpening(true) follows so the session starts in the opening state even before any
        // tracked activity starts.
        registerActivityLifecycleCallbacks(lifecycleCallbacks);
        {
            SessionState.setOpening(true);
        }

        // Later blocks compare this against the package name, package + ":core" and package +
        // ":news". The large branch below runs only when it is non-null.
        final String processName = ProcessNameHelper.getProcessName();

// update launcher
        {
            // A stored code of 0 is treated as nothing stored, which selects the not-upgraded
            // path. Example: stored 5 and installed 6 gives notUpgraded = false, stored 6 and
            // installed 6 gives true, and stored 0 always gives true.
            final long lastVersionCode = AppConfigHolder.getLastVersionCode(applicationContext);
            if (lastVersionCode != 0
                    && lastVersionCode != PackageHelper.getPackageInfo(applicationContext).versionCode) {
                // start launcher when update.

                LauncherOptions.Builder launcherOptionsBuilder = new LauncherOptions.Builder();
                launcherOptionsBuilder.notUpgraded = false;
                Launcher.start(getApplicationContext(), launcherOptionsBuilder.build());
            } else {
                // start launcher when not updated.

                LauncherOptions.Builder launcherOptionsBuilder = new LauncherOptions.Builder();
                launcherOptionsBuilder.notUpgraded = true;
                Launcher.start(getApplicationContext(), launcherOptionsBuilder.build());
            }
        }

        // config privacy
        {
            // Set unconditionally in every process, so whichever process shows the privacy UI
            // finds the callbacks already present.
            PrivacyUi.callbacks = new PrivacyUi.Callbacks() {
                @Override
                public void openPrivacyPolicy() {
                    // The policy address comes from remote strings under "browser.privacypolicy";
                    // Uri.parse below receives whatever that returns.
                    String privacyUrl = RemoteStringStore.getInstance(applicationContext).getString("browser.privacypolicy");
                    Context context = getApplicationContext();
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setData(Uri.parse(privacyUrl));
                    // resolve fills up to three candidate browser activities. The intent is pinned
                    // to the first non-null one, and when all three are null it stays implicit and
                    // the system chooses.
                    BrowserResolver.resolve(context);
                    try {
                        if (BrowserResolver.firstChoice != null) {
                            intent.setClassName(BrowserResolver.firstChoice.packageName, BrowserResolver.firstChoice.name);
                        } else if (BrowserResolver.secondChoice != null) {
                            intent.setClassName(BrowserResolver.secondChoice.packageName, BrowserResolver.secondChoice.name);
                        } else if (BrowserResolver.thirdChoice != null) {
                            intent.setClassName(BrowserResolver.thirdChoice.packageName, BrowserResolver.thirdChoice.name);
                        }
                        context.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Retries with a plain implicit ACTION_VIEW intent when the targeted start
                        // throws; a second failure is only printed.
                        try {
                            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(privacyUrl)));
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }

                // Writes the consent flag, then opens the main browser screen. The flag is stored
                // under the same key "sp.key.user.enable" and file "user_sdk_file" that
                // PrefsHelper.getBoolean later reads in the core process and in the popup policy.
                @Override
                public void onAgree() {
                    // enable user-sdk
                    SceneService.setEnabled(applicationContext, true);
                    Context context = applicationContext;
                    ContentValues values = new ContentValues();
                    values.put("sp.key.user.enable", true);
                    Uri cursorUri = Uri.parse(new StringBuilder(128)
                            .append("content://com.selvivo.browser.pro.sharepref/put/boolean/")
                            .append("user_sdk_file")
                            .toString());
                    // Both where-arguments are null, so the provider gets only the URI and the
                    // single boolean value.
                    context.getContentResolver().update(cursorUri, values, null, null);

                    // start main
                    final Intent intent = new Intent(getApplicationContext(), SuperBrowserActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // This calls the overridden startActivity below, so ActivityStartHook sees the
                    // intent. NEW_TASK is required because the start comes from an application
                    // context.
                    startActivity(intent);
                }

                // Skipping stores no consent and goes to AppEnterActivity instead of
                // SuperBrowserActivity.
                @Override
                public void onSkip() {
                    // start main
                    final Intent intent = new Intent(getApplicationContext(), AppEnterActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }

                // isChecked and setChecked read and write UserPrivacyStore, which is separate from
                // the "sp.key.user.enable" flag written by onAgree.
                @Override
                public boolean isChecked() {
                    return UserPrivacyStore.getInstance(applicationContext).isEnabled();
                }

                @Override
                public void setChecked(boolean isChecked) {
                    UserPrivacyStore.getInstance(applicationContext).setEnabled(isChecked);
                }

            };
            // Every privacy UI event becomes one StatsLogger count of 1 for the given id.
            PrivacyUi.eventListener = new PrivacyEventListener() {
                @Override
                public void onEvent(Context context, int eventId) {
                    StatsLogger.log(context, eventId, 1);
                }
            };
        }

        // Everything from here through the all-processes block, including the crash-reporter early
        // return, runs only when the process name is known.
        if (null != processName){

// init crash-report
        if (CrashReporter.isReporterProcess()) {
            // Returning here ends onCreate for the crash reporter's own process, so none of the
            // later setup runs there: ad SDKs, the uploader, Neptune modules, popup policy and
            // remote config.
            return;
        } else {
            // Configures crash reporting with the app label, the fixed version string and a
            // product tag. Its overrides decide the upload endpoint, identity fields and where
            // crash events go.
            CrashReportConfig crashReportConfig = new CrashReportConfig(this,
                    applicationContext.getString(R.string.app_name),
                    "1.0.0.1018", "acebrowserpro") {
                @Override
                protected String getUploadUrl() {
                    // The key suffix alternates between 1 and 2 from the clock's parity. Example:
                    // 1001 ms gives 1001 % 2 + 1 = 2, so "crash.upload.url2" is read; an even time
                    // reads "crash.upload.url1".
                    return CrashUrlConfig.getInstance(SuperBrowserApplication.applicationContext).getString("crash.upload.url" + (System.currentTimeMillis() % 2L + 1L));
                }

                @Override
                public String getClientId() {
                    return ChannelHelper.getClientId(SuperBrowserApplication.applicationContext, null);
                }

                @Override
                public String getChannel() {
                    return ChannelHelper.getChannel(SuperBrowserApplication.applicationContext);
                }

                @Override
                protected CrashCallback createEventCallback() {
                    return new CrashCallback() {
                        @Override
                        public void onEvent(int eventId, String url, Bundle data) {
                            // Events are routed by the URL they were sent to, so each upload
                            // endpoint gets its own session logger.
                            UploadSessionRouter.forName(url).log(eventId, data);
                        }
                    };
                }
            };

            // Both hooks only count events, and each StatsLogger call is guarded so that a logging
            // failure during a crash cannot throw out of the handler.
            crashReportConfig.hooks.crashListener = new CrashListener() {
                @Override
                public boolean onCrash() {
                    try {
                        StatsLogger.log(applicationContext, 11731, 1);
                    } catch (Exception ignore) {
                    }
                    // Always returns false from onCrash.
                    return false;
                }

                @Override
                public void onReport() {
                    try {
                        StatsLogger.log(applicationContext, 11732, 1);
                    } catch (Exception ignore) {
                    }
                }
            };

            // init runs after the listener is attached to crashReportConfig.hooks, so the first
            // crash already reaches it.
            CrashReporter.init(this, crashReportConfig);
        }

// if core process.
        if (null != processName
                && (getPackageName() + ":core").equals(processName)) {
            // init system-config
            {
                // Builds the component configuration and hands it to AppConfigHolder; the guru
                // block reads AppConfigHolder.getInstance() right after, so this must run first.
                final ComponentSetup componentSetup = new ComponentSetup(this);
                AppConfigHolder.init(componentSetup.build());
            }

            // init guru.
            {
                GuruEventSink guruEventSink = new GuruEventSink(this);
                GuruAdapter guruAdapter = new GuruAdapter(this);
                GuruLibOperator guruLibOperator = new BoosterGuruLibOperator(this, guruEventSink, guruAdapter);
                AppConfigHolder configHolder = AppConfigHolder.getInstance();
                // An operator already stored in the holder wins. The new operator is still started
                // below even when it was not stored.
                if (configHolder.guruOperator == null) {
                    configHolder.guruOperator = guruLibOperator;
                }
                guruLibOperator.start();
            }

            // init lausanne.
            {
                // Core process only. The later core branch reads
                // Lausanne.getInstance().getSignatureHash(), which relies on this init having run
                // in the same process.
                Lausanne.init(this);
            }
        }

// init alex stat.
        if (StatConfig.getInstance().getInt("alex.stat.enable", 0) != 0) {
            {
                // Only AppEnterActivity and ShortcutEnterActivity are put on the whitelist. The
                // whole block runs only when "alex.stat.enable" is non-zero, and the default of 0
                // keeps it off.
                final List<Class<?>> whitelist = new ArrayList<>();
                whitelist.add(AppEnterActivity.class);
                whitelist.add(ShortcutEnterActivity.class);
                ActivityWhitelist.setActivities(whitelist);
            }

            // The delegate is installed before Analytics.Receiver is registered through the same
            // Hooks class.
            Hooks.setDelegate(new Analytics.AlexSDKDelegate());
            {
                Hooks.register(this, Analytics.Receiver.class);
            }
        }

// init ProcessRegistry
        {
            // The process flags and callbacks below are all set before the shouldInstall check,
            // because that step reads them back from the registry.
            ProcessRegistry processRegistry = ProcessRegistry.getInstance(this);
            // process states
            boolean isMainProcess = TextUtils.equals("com.selvivo.browser.pro", processName);
            // The main and core names are compared as literal strings here, while other blocks
            // build them from getPackageName().
            boolean isCoreProcess = TextUtils.equals("com.selvivo.browser.pro:core", processName);

            // process labels
            processRegistry.processName = processName;
            // Both flags are false in the news process and in any other process.
            processRegistry.mainProcess = isMainProcess;
            processRegistry.coreProcess = isCoreProcess;
            processRegistry.nativeAdEnabled = true;

            // native ad callbacks
            ProcessCallbacks.getInstance().nativeAdCallbacks = new NativeAdListener.Callbacks() {

                // Each ad callback logs one fixed event id with count 1; the mapping to ids is
                // kept only here.
                @Override
                public void onRequest() {
                    StatsLogger.log(applicationContext, 23001, 1);
                }

                @Override
                public void onClick() {
                    StatsLogger.log(applicationContext, 23005, 1);
                }

                @Override
                public void onShow() {
                    StatsLogger.log(applicationContext, 23004, 1);
                }

                @Override
                public void onFail() {
                    StatsLogger.log(applicationContext, 23003, 1);
                }

                // Every load logs 23006. A non-null ad also logs one id picked by its network
                // type, for example an ADMOB_NATIVE ad logs 23006 and then 23008. A null ad or an
                // unlisted type logs only 23006.
                @Override
                public void onLoaded(NativeAd ad) {
                    StatsLogger.log(applicationContext, 23006, 1);
                    if (null != ad) {
                        switch (ad.getType()) {
                            case FACEBOOK_NATIVE:
                                StatsLogger.log(applicationContext, 23007, 1);
                                break;
                            case ADMOB_NATIVE:
                                StatsLogger.log(applicationContext, 23008, 1);
                                break;
                            case APP_LOVIN_NATIVE:
                                StatsLogger.log(applicationContext, 23009, 1);
                                break;
                            case MY_TARGET_NATIVE:
                                StatsLogger.log(applicationContext, 23010, 1);
                                break;
                            default:
                                break;
                        }
                    }
                }

                @Override
                public void onTimeout() {
                    StatsLogger.log(applicationContext, 23002, 1);
                }
            };

            // Together with nativeAdEnabled, this flag decides below whether the screen on/off
            // receiver is registered.
            processRegistry.backgroundRunnerEnabled = true;

            // background runner
            final BackgroundRunner backgroundRunner = new BackgroundRunner(applicationContext);
            // The runner gets the application context and is stored on ProcessCallbacks for
            // components that look it up later.
            ProcessCallbacks.getInstance().backgroundRunner = backgroundRunner;

            // config
            ProcessCallbacks.getInstance().configListener = new PrimaryConfig() {
                @Override
                public void onEvent(Context context, int eventId) {
                    StatsLogger.log(context, eventId, 1);
                }
            };

            // screen event
            processRegistry.screenMonitorEnabled = true;
            // The listener is stored before the install step, which passes it to ScreenMonitor
            // when screenMonitorEnabled is true.
            ProcessCallbacks.getInstance().screenEventListener = new ScreenEventListener() {
                @Override
                public void onEvent(Context context, int eventId) {
                    StatsLogger.log(context, eventId, 1);
                }
            };

            // task event
            processRegistry.lockerEnabled = true;
            // The locker install step copies this listener into LockerManager.taskEventListener.
            ProcessCallbacks.getInstance().taskEventListener = new TaskEventListener() {
                @Override
                public void onEvent(Context context, int eventId) {
                    StatsLogger.log(context, eventId, 1);
                }
            };

            // install
            if (ProcessRegistry.shouldInstall()) {
                // Uses the registry's context, not applicationContext, for every install call
                // below.
                final Context context = ProcessRegistry.getContext();
                //screen socket listener install
                try {
                    // Each install step has its own try block, so a failure in one is swallowed
                    // and the others still run.
                    if (processRegistry.screenMonitorEnabled) {
                        ScreenMonitor.init(context);
                        ScreenMonitor.setListener(ProcessCallbacks.getInstance().screenEventListener);
                    }
                } catch (Exception ignore) {
                }
                // watcher
                if (processRegistry.coreProcess) {
                    // The screen on/off receiver is registered only in the core process;
                    // screenStatusIF stays null and nothing is registered when both flags are
                    // false.
                    try {
                        IntentFilter screenStatusIF = null;
                        if (processRegistry.nativeAdEnabled || processRegistry.backgroundRunnerEnabled) {
                            screenStatusIF = new IntentFilter();
                            screenStatusIF.addAction(Intent.ACTION_SCREEN_ON);
                            screenStatusIF.addAction(Intent.ACTION_SCREEN_OFF);
                            // ACTION_SCREEN_ON and ACTION_SCREEN_OFF are delivered only to
                            // receivers registered at runtime, so this is done here in code.
                            context.registerReceiver(processRegistry.screenReceiver, screenStatusIF);
                        }
                    } catch (Exception ignore) {
                    }
                }
                // task monitor
                try {
                    // Installs task monitoring when lockerEnabled is true, which is always the
                    // case because it is set just above.
                    if (processRegistry.lockerEnabled) {
                        LockerManager.init(context);
                        LockerManager.taskEventListener = ProcessCallbacks.getInstance().taskEventListener;
                    }
                } catch (Exception ignore) {
                }
            }

            // config lockerSetting
            LockerManager.settingActivity = LockerSettingActivity.class;
        }

        // The hubs forward to AnalyticsSink only when this switch is 1, and a missing key defaults
        // to 1.
        if (SwitchConfig.getInstance(applicationContext).getInt("xal.alex.starksdk.enable", 1) == 1) {
            AnalyticsHub.setListener(new AnalyticsHub.Listener() {
                @Override
                public void log(int i, Bundle bundle) {
                    AnalyticsSink.log(i, bundle);
                }

                @Override
                public void log(Bundle bundle) {
                    AnalyticsSink.log(bundle);
                }
            });

            // AdHub events take the same path as AnalyticsHub events, both overloads going to
            // AnalyticsSink.
            AdHub.setListener(new AdHub.Listener() {
                @Override
                public void log(int i, Bundle bundle) {
                    AnalyticsSink.log(i, bundle);
                }

                @Override
                public void log(Bundle bundle) {
                    AnalyticsSink.log(bundle);
                }

            });
        }

        // Main-process setup: identity, the ad stack, cookies, the core service, the sync
        // scheduler and the daemon.
        if (getPackageName().equals(processName)) {
            // The only place the static channel and id are filled.
            sAppChannel=AppIdentity.getAppChannel();
            sAppId=AppIdentity.getAppId();

// init ad sdk
            {
                AdSdk.Listener adSdkListener = new AdSdk.Listener() {
                };
                // The listener is an empty anonymous subclass, so it inherits all of
                // AdSdk.Listener's behaviour.
                AdSdk.context = applicationContext.getApplicationContext();
                AdSdk.listener = adSdkListener;
            }

// init ad manager
            {
                // The builder singleton is created lazily. A builder that already exists is
                // reused, and its fields are overwritten below.
                if (AdManager.Builder.instance == null) {
                    AdManager.Builder.createInstance();
                }
                AdManager.Builder adManagerBuilder = AdManager.Builder.instance;
                adManagerBuilder.channel = ChannelHelper.getChannel(applicationContext);
                // Fixed product id 660 and package name, while the channel and client id come from
                // ChannelHelper. ChannelHelper.getClientId gets "" as its second argument here but
                // null in the crash config.
                adManagerBuilder.productId = 660;
                adManagerBuilder.clientId = ChannelHelper.getClientId(applicationContext, "");
                adManagerBuilder.packageName = "com.selvivo.browser.pro";
                {
                    // Publishes the built manager as the static AdManager.instance for the rest of
                    // the process.
                    AdManager.instance = adManagerBuilder.build(applicationContext);
                }
            }

// init ad loader

            {
                AdLoader adLoader = AdLoader.getInstance();
                AdLoader.Listener adLoaderListener = new AdLoader.Listener() {
                };
                // Sets the loader timeout to 16000 and attaches an empty listener.
                adLoader.timeout = 16000;
                adLoader.listener = adLoaderListener;
            }

            // Creates the CookieSyncManager singleton that later CookieSyncManager.getInstance
            // calls depend on; main process only.
            CookieSyncManager.createInstance(this);


// start core service.
            final Intent intent = new Intent(applicationContext, CoreService.class);
            // CoreService is also started from the core process branch below. Starting a running
            // service again only delivers another start command.
            applicationContext.startService(intent);
            {
                // The core branch starts the same scheduler with the privacy store's context.
                SyncScheduler.getInstance(applicationContext).start();
            }

// start daemon
            try {
                // Daemon setup sits in one try block, so any failure skips the rest of it
                // silently.
                LachesisDaemonSDK.setAlexListener(new AlexListener() {
                    @Override
                    public void log(int eventId, Bundle data) {
                        AlexLogBridge.log(eventId, data);
                    }
                });
                // Daemon logging is on only when "xal.lachesis.enable" is 1, and it defaults to
                // off.
                LachesisDaemonSDK.setLogEnabled(SwitchConfig.getInstance(applicationContext).getInt("xal.lachesis.enable", 0) == 1);
                List<DaemonParam> daemonParamList = new ArrayList<>();
                JobSchedulerDaemon.Builder daemonParamBuilder = new JobSchedulerDaemon.Builder();
                // The job-scheduler daemon is given CoreService's class name as the service to
                // keep alive.
                daemonParamBuilder.putObject(JobSchedulerDaemon.DAEMON_SERVICES, new String[]{CoreService.class.getName()});
                daemonParamList.add(daemonParamBuilder.build());
                // The list is converted to an array because startLachesisDaemon takes
                // DaemonParam[].
                LachesisDaemonSDK.startLachesisDaemon(this, daemonParamList.toArray(new DaemonParam[]{}));
            } catch (Exception ignore) {
            }
        }

// if news process.
        if (processName.equals(getPackageName() + ":news")) {
            // The first getInstance call has its result discarded, so the NewsManager singleton
            // exists before NewsHost and NewsInitializer run.
            NewsManager.getInstance();
            NewsHost.init(this);
            NewsInitializer.init(this);

            // The callback is attached after both inits, so any events sent during init are not
            // counted here.
            NewsManager newsManager = NewsManager.getInstance();
            newsManager.callback = new NewsManager.Callback() {
                @Override
                public void onEvent(Context context, int eventId, int count) {
                    StatsLogger.log(context, eventId, count);
                }

                @Override
                public void onEvent(Context context, int eventId) {
                    StatsLogger.log(context, eventId, 1);
                }
            };

        }

// if core process.
        if (processName.equals(getPackageName() + ":core")) {
            // Core-process setup. It starts CoreService inside this process and fills the
            // CoreCallbacks fields that core-side code calls back into.
            final Intent intent = new Intent(applicationContext, CoreService.class);
            applicationContext.startService(intent);

            // Second call in this process; the first ran in attachBaseContext.
            AppInitializer.init();

            // Identity values are read on demand through AppInfoHelper, ChannelHelper and Lausanne
            // each time a method is called, not cached here.
            CoreCallbacks.infoProvider = new CoreInfoProvider() {
                @Override
                public List<String> getIdList() {
                    return AppInfoHelper.getIdList(applicationContext);
                }

                @Override
                public String getDeviceId() {
                    return AppInfoHelper.getDeviceId(applicationContext);
                }

                @Override
                public String getSecondaryId() {
                    return AppInfoHelper.getSecondaryId(applicationContext);
                }

                @Override
                public byte[] getSignatureHash() {
                    return Lausanne.getInstance().getSignatureHash();
                }

                @Override
                public String getClientId() {
                    return ChannelHelper.getClientId(applicationContext, "");
                }
            };

            // Opens the main browser screen from the core process. NEW_TASK is needed because the
            // start comes from an application context.
            CoreCallbacks.navigator = new CoreNavigator() {
                @Override
                public void openBrowser() {
                    Intent intent = new Intent(applicationContext, SuperBrowserActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    applicationContext.startActivity(intent);
                }
            };

            // Core-side stats events become a count of 1 each.
            CoreCallbacks.statsListener = new StatsEventListener() {
                @Override
                public void onEvent(Context context, int eventId) {
                    StatsLogger.log(context, eventId, 1);
                }
            };

            // The privacy store's context is used below for the sync scheduler, ContextBinder and
            // AppContextHolder.
            UserPrivacyStore privacyStore = UserPrivacyStore.getInstance(getApplicationContext());

            {
                // The scheduler is started before SyncConfig.instance is assigned.
                SyncConfig.Builder builder = new SyncConfig.Builder();
                builder.source = new CrashUploadConfig.Source(SuperBrowserApplication.this);
                builder.listener = new CrashUploadConfig.Listener();
                {
                    SyncScheduler.getInstance(privacyStore.context).start();
                }
                // The built config becomes the process-wide SyncConfig.
                SyncConfig.instance = builder.build();
            }

            {
                // AppContextHolder.init runs again here with the privacy store's context, after
                // the call at the top of onCreate.
                ContextBinder.bind(privacyStore.context);
                AppContextHolder.init(privacyStore.context);
            }

            {
                // Plugin events go to StatsLogger with count 1 before PluginRegistry.init receives
                // the config.
                PluginConfig.Builder builder = new PluginConfig.Builder();
                builder.eventListener = new PluginEventListener() {

                    @Override
                    public void onEvent(Context context, int event) {
                        StatsLogger.log(context, event, 1);
                    }

                };

                // Registers the plugins with the application context and the built config.
                PluginRegistry.init(applicationContext, builder.build());
            }

            // ArnListener is passed as a class for the scene service to use when forwarding
            // events.
            SceneService.setListenerClass(this, ArnListener.class);
            // apply the stored user-sdk switch
            final boolean userSdkEnabled = PrefsHelper.getBoolean(applicationContext, "sp.key.user.enable", "user_sdk_file");
            // The scene service is enabled from the stored consent flag that onAgree writes.
            SceneService.setEnabled(applicationContext, userSdkEnabled);
            // Each reporting feature has its own switch key, and a missing key defaults to enabled
            // (1). These only take effect together with the overall enable above.
            SceneService.setFeatureEnabled(this, SceneFeature.FEATURE_INSTALLED_APP_LIST_REPORT, SwitchConfig.getInstance(applicationContext).getInt("user.app.list.enable", 1) == 1);
            SceneService.setFeatureEnabled(this, SceneFeature.FEATURE_BEHAVIOR_INFO_REPORT, SwitchConfig.getInstance(applicationContext).getInt("user.app.op.enable", 1) == 1);
            SceneService.setFeatureEnabled(this, SceneFeature.FEATURE_APP_USAGE_INFO_REPORT, SwitchConfig.getInstance(applicationContext).getInt("user.app.user.info.enable", 1) == 1);
            SceneService.setFeatureEnabled(this, SceneFeature.FEATURE_BASE_INFO_REPORT, SwitchConfig.getInstance(applicationContext).getInt("user.app.base.info.enable", 1) == 1);

        }

// all processes.
        {
            // broadcast hub
            BroadcastHub.setListener(new BroadcastListener() {
                // Runs in every process whose name is known and which is not the crash reporter,
                // as the last step inside the process-name check.
                @Override
                public void onEvent(Context context, int eventId) {
                    StatsLogger.log(context, eventId, 1);
                }
            });

            // Set here without the switch check used in the block after the core setup.
            AnalyticsHub.setListener(new AnalyticsHub.Listener() {
                @Override
                public void log(int i, Bundle bundle) {
                    AnalyticsSink.log(i, bundle);
                }

                @Override
                public void log(Bundle bundle) {
                    AnalyticsSink.log(bundle);
                }
            });
        }
        }

// init uploader.
        Bootstrap.getInstance();
        {
            // Bootstrap.getInstance is called first with its result discarded, and init follows
            // with the application context.
            Bootstrap.init(applicationContext);
        }

        // The uploader is constructed with the core process name. Its overrides supply the
        // version, identity, endpoints, download switch and config, and it is handed to
        // PlanetNeptune.init below.
        final UploaderBase uploader = new UploaderBase("com.selvivo.browser.pro:core") {
            @Override
            protected UploadCallback createCallback() {
                return new UploadCallback() {
                    @Override
                    public void onEvent(int eventId, String url, Bundle data) {
                        UploadSessionRouter.forName(url).log(eventId, data);
                    }
                };
            }

            @Override
            public String getVersionName() {
                // Must match the version string used earlier in onCreate and for crash reporting.
                return "1.0.0.1018";
            }

            @Override
            public String getChannel() {
                // Always returns null for the channel, unlike the crash config, which asks
                // ChannelHelper.
                return null;
            }

            @Override
            public String getDeviceId() {
                // Reads AppContextHolder.context at call time, so AppContextHolder.init must
                // already have run in this process.
                return AppInfoHelper.getDeviceId(AppContextHolder.context.getApplicationContext());
            }

            @Override
            public UploadEndpoints getEndpoints() {
                // Two hosts and three paths are fixed here, with nothing taken from remote config.
                return new UploadEndpoints("https://r.uploads.example", "https://u.uploads.example",
                        "/v1/r/ra", "/v2/c/u", "/v2/f/u");
            }

            @Override
            public boolean isDownloadEnabled() {
                // Downloads are enabled while the long switch equals 1, and a missing key defaults
                // to 1.
                return SwitchConfigLong.getInstance(SuperBrowserApplication.applicationContext).getLong("xal.download.app.fay.enable", 1L) == 1L;
            }

            @Override
            protected UploadConfig getConfig() {
                // The config is fetched again on every call.
                return UploadConfigProvider.get();
            }
        };

// init anti-cheater
        AntiCheater.setShumengDelegate(new ShumengDelegate());

// init neptune modules
        PlanetNeptune.setModules(Arrays.asList(
                "core",
                "NotifyClean",
                "Trade_NotifyAds",
                "Trade_CallShow",
                "Trade_AppExit",
                "Trade_Locker_WM",
                "Trade_NotifyBox",
                "Trade_App_Lock",
                "Trade_Splash",
                "Trade_BackFull",
                "Trade_Exit_Clean",
                "Trade_Shuffle",
                "Trade_CleanAppV1",
                "Trade_Uninstall",
                "trade_recommend",
                "trade_Inters",
                "Trade_SkConfig",
                "trade_score"
        ));
        // setModules must run before init so the listed modules are known when init receives the
        // uploader.
        PlanetNeptune.init(this, uploader);

// init popup constraint
        PopupScheduler.init(this, new PopupPolicy() {
            // Popups are allowed only when the consent flag is true and the caller's process is
            // the main one (process name equals package name).
            @Override
            public boolean canShow(Context context) {
                return PrefsHelper.getBoolean(SuperBrowserApplication.applicationContext, "sp.key.user.enable", "user_sdk_file")
                        && ProcessNameHelper.getProcessName().equals(context.getPackageName());
            }

            @Override
            public long getMinIntervalMillis() {
                // The stored value is in seconds and is scaled to milliseconds. The default is 4
                // hours, that is 14400 s × 1000 = 14,400,000 ms.
                return SwitchConfigLong.getInstance(SuperBrowserApplication.applicationContext).getLong("xal.download.dialog.popup.min.interval.in.s", TimeUnit.HOURS.toSeconds(4)) * 1000;
            }
        });

// init RemoteConfig
        RemoteConfigBridge.provider = new RemoteConfigBridge.Provider() {
            // Every getter ignores the Context argument and reads RemoteValues by key with the
            // given default.
            @Override
            public double getDouble(Context context, String key, double def) {
                return RemoteValues.getDouble(key, def);
            }

            @Override
            public long getLong(Context context, String key, long def) {
                return RemoteValues.getLong(key, def);
            }

            @Override
            public int getInt(Context context, String key, int def) {
                // Ints are read through getLong and cast to int, so the result keeps only the low
                // 32 bits of the long.
                return (int) RemoteValues.getLong(key, def);
            }

            @Override
            public String getString(Context context, String key, String def) {
                return RemoteValues.getString(key, def);
            }
        };

        // Installer.install and AppEventsLogger.newLogger share one catch of Throwable, so if
        // install throws, the logger creation is skipped as well.
        try {
            Installer.install(this);
            AppEventsLogger.newLogger(this);
        } catch (Throwable ignore) {
        }

        {
            // The same Bundle, holding only the process name, is passed to both event loggers.
            Bundle data = new Bundle();
            data.putString("process_name", processName);
            logFacebookEvent(applicationContext, "ace_application_oncreate", data);
            logFirebaseEvent(applicationContext, "ace_application_oncreate", data);
        }
        {
            // A second bundle in a different field layout ("name_s", "text_s") goes to Analytics
            // under a fixed id, and EventTracker records the same launch.
            Bundle data = new Bundle();
            data.putString("name_s", "ace_application_oncreate");
            data.putString("text_s", processName);
            Analytics.log(67247477, data);
            EventTracker.getInstance().track("launch", "ace_application_oncreate", processName);
        }

    }


    /**
     * Plain static accessors; a new process starts with false.
     */
    public static boolean isInitialized() {
        return initialized;
    }

    public static void setInitialized(boolean initialized) {
        SuperBrowserApplication.initialized = initialized;
    }

    /**
     * Android calls onTerminate only in emulated process environments, so on devices the callbacks
     * are never unregistered here.
     */
    @Override
    public void onTerminate() {
        super.onTerminate();
        unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    @Override
    public void startActivity(Intent intent) {
        // The hook sees every single-intent start made through this Application, including those
        // from the privacy callbacks, before the framework does.
        ActivityStartHook.onStartActivity(this, intent);
        super.startActivity(intent);
    }

    @Override
    public void startActivity(Intent intent, Bundle options) {
        ActivityStartHook.onStartActivity(this, intent);
        super.startActivity(intent, options);
    }

    /**
     * The multi-intent overloads do not call ActivityStartHook and only delegate to super.
     */
    @Override
    public void startActivities(Intent[] intents) {
        super.startActivities(intents);
    }

    @Override
    public void startActivities(Intent[] intents, Bundle options) {
        super.startActivities(intents, options);
    }

    @Override
    public boolean startInstrumentation(ComponentName className, String profileFile, Bundle arguments) {

        return super.startInstrumentation(className, profileFile, arguments);
    }

    /**
     * Any Throwable from analytics is swallowed, so a missing or broken SDK cannot break startup.
     */
    private void logFirebaseEvent(Context applicationContext, String eventName, Bundle params) {
        try {
            FirebaseAnalytics.getInstance(applicationContext).logEvent(eventName, params);
        } catch (Throwable ignore) {
        }
    }

    /**
     * A new logger is created on every call; failures are ignored as in logFirebaseEvent.
     */
    private void logFacebookEvent(Context applicationContext, String eventName, Bundle parameters) {
        try {
            AppEventsLogger.newLogger(applicationContext).logEvent(eventName, parameters);
        } catch (Throwable thr) {
        }
    }

    /**
     * Receives scene-service events and passes each event and each flush straight to LogForwarder.
     */
    public static final class ArnListener implements EventBridge.Listener {
        @Override
        public void onEvent(int eventId, Bundle data) {
            LogForwarder.forward(eventId, data);
        }

        @Override
        public void onFlush() {
            LogForwarder.flush();
        }
    }

    /**
     * Passed to AntiCheater.setShumengDelegate in onCreate; setData and go forward their arguments
     * to Main.
     */
    static final class ShumengDelegate extends ShumengBase {
        /**
         * The private constructor is still reachable from onCreate, because Java allows the
         * enclosing class to access a nested class's private members.
         */
        private ShumengDelegate() {
        }

        @Override
        public void setData(String s1, String s2) {
            Main.setData(s1, s2);
        }

        /**
         * Forwards to Main.go with null as its third argument.
         */
        @Override
        public void go(Context context, String s) {
            Main.go(context, s, null);
        }

    }
}

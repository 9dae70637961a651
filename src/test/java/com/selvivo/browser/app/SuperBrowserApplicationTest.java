/*
 * Runs the application's onCreate in each process it can live in, by setting the Robolectric
 * process name and calling onCreate again. It then checks the wiring onCreate leaves in static
 * holders: callbacks that raise counters, services started, SDK configs set, and whether the entry
 * activity routes to the privacy screen or to the browser. Counters are read back from the
 * stat_logger preferences, keyed by the decimal event id.
 */
package com.selvivo.browser.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.libscene.userscene.SceneService;
import com.selvivo.browser.main.AppEnterActivity;
import com.selvivo.browser.main.SuperBrowserActivity;
import com.selvivo.browser.pro.R;
import com.selvivo.browser.privacy.ui.activity.PrivacyBaseActivity;
import com.selvivo.browser.service.CoreService;
import com.selvivo.guru.BoosterGuruLibOperator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.lausanne.Lausanne;
import org.neptune.extention.PlanetNeptune;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import unnamed.ActivityStartHook;
import unnamed.AdLoader;
import unnamed.AdManager;
import unnamed.AdType;
import unnamed.Analytics;
import unnamed.AppConfigHolder;
import unnamed.CoreCallbacks;
import unnamed.CrashReporter;
import unnamed.EventTracker;
import unnamed.GuruHolder;
import unnamed.Launcher;
import unnamed.NativeAd;
import unnamed.NewsManager;
import unnamed.PluginRegistry;
import unnamed.PopupPolicy;
import unnamed.PopupScheduler;
import unnamed.PrefsHelper;
import unnamed.ProcessCallbacks;
import unnamed.RemoteConfigBridge;
import unnamed.SceneFeature;
import unnamed.SessionState;
import unnamed.SyncConfig;
import unnamed.SyncScheduler;

@RunWith(RobolectricTestRunner.class)
public class SuperBrowserApplicationTest {
    private SuperBrowserApplication app;

    @Before
    public void setUp() {
        // Robolectric has already run onCreate for the main process before each test, so the first
        // assertions see that run's state.
        app = (SuperBrowserApplication) RuntimeEnvironment.getApplication();
    }

    private int stat(int id) {
        // Returns the count logged under an event id. For example, id 777 is read from the key
        // "777", and a missing key reads as 0.
        return app.getSharedPreferences("stat_logger", Context.MODE_PRIVATE).getInt(String.valueOf(id), 0);
    }

    private String nextService() {
        // Each call takes one entry from the shadow's started-service queue, so two calls in a row
        // see two separate starts. When the queue is empty, the null result makes this throw.
        return shadowOf(app).getNextStartedService().getComponent().getClassName();
    }

    private void startIn(String suffix) {
        // The process name decides which branch onCreate takes. The suffix is appended to the
        // package name, so "" is the main process and ":core" is the core one.
        ShadowApplication.setProcessName(app.getPackageName() + suffix);
        app.onCreate();
    }

    @Test
    public void mainProcessStart() {
        // The main-process onCreate sets the opening flag. The test clears it and expects stopping
        // the privacy screen to set it again.
        assertTrue(SessionState.isOpening());
        SessionState.setOpening(false);
        Robolectric.buildActivity(PrivacyBaseActivity.class).setup().stop();
        assertTrue(SessionState.isOpening());
        assertTrue(Launcher.options.notUpgraded);
        assertTrue(Launcher.showPrivacy);

        // Both crash hooks are fired by hand, and each must log its own counter once.
        CrashReporter.config.hooks.crashListener.onCrash();
        CrashReporter.config.hooks.crashListener.onReport();
        assertEquals(1, stat(11731));
        assertEquals(1, stat(11732));

        // A request followed by a load must raise three distinct counters by one each.
        ProcessCallbacks.getInstance().nativeAdCallbacks.onRequest();
        ProcessCallbacks.getInstance().nativeAdCallbacks.onLoaded(new NativeAd(AdType.APP_LOVIN_NATIVE));
        assertEquals(1, stat(23001));
        assertEquals(1, stat(23006));
        assertEquals(1, stat(23009));

        assertEquals(660, AdManager.instance.productId);
        assertEquals(16000, AdLoader.getInstance().timeout);
        // started by the app, then by the daemon that keeps it alive
        assertEquals(CoreService.class.getName(), nextService());
        assertEquals(CoreService.class.getName(), nextService());
        assertTrue(SyncScheduler.instance.started);
        assertEquals("1.0.0.1018", PlanetNeptune.uploader.getVersionName());
        assertTrue(PlanetNeptune.modules.contains("NotifyClean"));
        assertEquals(67247477, Analytics.lastEventId);
        assertEquals("launch", EventTracker.getInstance().lastCategory);

        // an upgrade: the stored version code differs from the package's
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putLong(AppConfigHolder.KEY_LAST_VERSION_CODE, 1000L).commit();
        // The stored last version code is now 1000, which differs from the package's. This second
        // onCreate therefore sees an upgrade and clears notUpgraded, while the privacy screen is
        // still due.
        app.onCreate();
        assertFalse(Launcher.options.notUpgraded);
        assertTrue(Launcher.showPrivacy);
    }

    private String entered() {
        // Builds the entry activity and returns the class of the screen it started, which reveals
        // the consent decision it made.
        AppEnterActivity enter = Robolectric.buildActivity(AppEnterActivity.class).setup().get();
        return shadowOf(enter).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void consentStaysPendingAcrossStartsUntilAnswered() {
        assertEquals(PrivacyBaseActivity.class.getName(), entered());
        // the :core process starts, then the main one again: still asked
        startIn(":core");
        startIn("");
        assertEquals(PrivacyBaseActivity.class.getName(), entered());
        // Tapping agree on the privacy screen records consent. Only after that does a fresh
        // main-process start route the entry activity to the browser.
        Robolectric.buildActivity(PrivacyBaseActivity.class).setup().get().findViewById(R.id.privacy_agree).performClick();
        startIn("");
        assertEquals(SuperBrowserActivity.class.getName(), entered());
    }

    @Test
    public void coreProcessStart() {
        // The opt-in flag is stored first, and the started-service queue and the SceneService
        // statics are reset. This way the assertions below see only what the core-process onCreate
        // does.
        PrefsHelper.putBoolean(app, "user_sdk_file", "sp.key.user.enable", true);
        shadowOf(app).clearStartedServices();
        SceneService.enabled = false;
        SceneService.features.clear();
        startIn(":core");

        // The core start installs a BoosterGuruLibOperator, and AppConfigHolder and GuruHolder
        // must share the same instance.
        assertTrue(GuruHolder.get().operator instanceof BoosterGuruLibOperator);
        assertSame(AppConfigHolder.getInstance().guruOperator, GuruHolder.get().operator);
        assertTrue(Lausanne.getInstance() != null);
        assertEquals(CoreService.class.getName(), nextService());

        // Callbacks handed to the core library are called directly. Opening the browser must start
        // SuperBrowserActivity, and a stats event must be counted in stat_logger.
        CoreCallbacks.navigator.openBrowser();
        assertEquals(SuperBrowserActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        CoreCallbacks.statsListener.onEvent(app, 777);
        assertEquals(1, stat(777));
        assertTrue(SyncConfig.instance.source != null);
        assertTrue(PluginRegistry.config.eventListener != null);

        // Exactly four scene features are registered, and the base info report is one of them and
        // is switched on.
        assertTrue(SceneService.enabled);
        assertTrue(SceneService.features.get(SceneFeature.FEATURE_BASE_INFO_REPORT));
        assertEquals(4, SceneService.features.size());
    }

    @Test
    public void newsProcessStart() {
        startIn(":news");
        // The three-argument call adds its count of 3 and the two-argument call adds 1, giving 4.
        NewsManager.getInstance().callback.onEvent(app, 888, 3);
        NewsManager.getInstance().callback.onEvent(app, 888);
        assertEquals(4, stat(888));
    }

    @Test
    public void popupPolicy() {
        PopupPolicy policy = PopupScheduler.policy;
        // Popups pass only when the user has opted in and the process is the main one. The result
        // is false before the flag, true after it, and false again once the process name has the
        // :core suffix. The minimum gap is 4 * 3600 * 1000 = 14,400,000 ms.
        assertFalse(policy.canShow(app));
        PrefsHelper.putBoolean(app, "user_sdk_file", "sp.key.user.enable", true);
        assertTrue(policy.canShow(app));
        ShadowApplication.setProcessName(app.getPackageName() + ":core");
        assertFalse(policy.canShow(app));
        assertEquals(4 * 3600 * 1000L, policy.getMinIntervalMillis());
    }

    @Test
    public void remoteConfigBridgeAnswersDefaults() {
        // Unknown keys fall back to the caller's default for each type. The privacy policy key
        // returns a value of its own instead of the default.
        RemoteConfigBridge.Provider provider = RemoteConfigBridge.provider;
        assertEquals(1.5, provider.getDouble(app, "no.such.key", 1.5), 0);
        assertEquals(7L, provider.getLong(app, "no.such.key", 7L));
        assertEquals(3, provider.getInt(app, "no.such.key", 3));
        assertEquals("d", provider.getString(app, "no.such.key", "d"));
        assertTrue(provider.getString(app, "browser.privacypolicy", "d").startsWith("http://127.0.0.1"));
    }

    @Test
    public void startActivityGoesThroughHook() {
        // FLAG_ACTIVITY_NEW_TASK is needed because the start comes from the application context.
        // Both startActivity overloads must hand the very same Intent to ActivityStartHook, and
        // the shadow records both starts in order.
        Intent intent = new Intent(app, SuperBrowserActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        app.startActivity(intent);
        assertSame(intent, ActivityStartHook.lastIntent);
        Intent withOptions = new Intent(intent);
        app.startActivity(withOptions, new Bundle());
        assertSame(withOptions, ActivityStartHook.lastIntent);
        assertTrue(intent.filterEquals(shadowOf(app).getNextStartedActivity()));
        assertTrue(withOptions.filterEquals(shadowOf(app).getNextStartedActivity()));
    }
}

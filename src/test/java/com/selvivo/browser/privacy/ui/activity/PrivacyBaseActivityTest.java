/*
 * Drives the first-run privacy consent screen under Robolectric. Setting up the entry activity
 * must redirect to the consent activity, whose checkbox, policy link, agree and skip controls are
 * then clicked. Each click is checked against its side effects: a counter in "stat_logger", the
 * privacy store flag, the user SDK preference, and the next activity the application was asked to
 * start.
 */
package com.selvivo.browser.privacy.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.libscene.userscene.SceneService;
import com.selvivo.browser.main.AppEnterActivity;
import com.selvivo.browser.main.SuperBrowserActivity;
import com.selvivo.browser.pro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.PrefsHelper;
import unnamed.UserPrivacyStore;

@RunWith(RobolectricTestRunner.class)
public class PrivacyBaseActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Event ids are stored as decimal string keys in the private "stat_logger" preferences. An
     * unwritten counter reads 0, so a value of 1 means the event fired exactly once.
     */
    private int stat(int id) {
        return app.getSharedPreferences("stat_logger", Context.MODE_PRIVATE).getInt(String.valueOf(id), 0);
    }

    /**
     * Pops the oldest recorded startActivity intent, or returns null when none is queued. Each
     * call consumes one intent, so later calls see only newer starts.
     */
    private Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * On a first run the entry activity must start PrivacyBaseActivity instead of the browser.
     * Robolectric only records that intent, so the consent activity is then built separately.
     */
    private PrivacyBaseActivity launchFirstRun() {
        Robolectric.buildActivity(AppEnterActivity.class).setup();
        assertEquals(PrivacyBaseActivity.class.getName(), next().getComponent().getClassName());
        return Robolectric.buildActivity(PrivacyBaseActivity.class).setup().get();
    }

    @Test
    public void consentOnFirstRun() {
        // Registers an outside activity that resolves http view intents, so the policy link has
        // somewhere to go. Its class name is expected below.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "org.other.browser";
        browser.activityInfo.name = "org.other.browser.Main";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("http://")), browser);

        PrivacyBaseActivity activity = launchFirstRun();
        assertEquals(1, stat(PrivacyBaseActivity.EVENT_SHOW));

        activity.findViewById(R.id.privacy_checkbox).performClick();
        assertTrue(UserPrivacyStore.getInstance(app).isEnabled());
        assertEquals(1, stat(PrivacyBaseActivity.EVENT_CHECK));

        // The policy intent must target the registered activity with a loopback http address, and
        // it is the next start after the consent screen's own launch was consumed.
        activity.findViewById(R.id.privacy_policy).performClick();
        Intent policy = next();
        assertEquals("org.other.browser.Main", policy.getComponent().getClassName());
        assertTrue(policy.getDataString().startsWith("http://127.0.0.1"));
        assertEquals(1, stat(PrivacyBaseActivity.EVENT_POLICY));

        assertFalse(PrefsHelper.getBoolean(app, "sp.key.user.enable", "user_sdk_file"));
        // The flag is reset before the click, so a true value afterwards can only come from
        // pressing agree.
        SceneService.enabled = false;
        activity.findViewById(R.id.privacy_agree).performClick();
        assertTrue(PrefsHelper.getBoolean(app, "sp.key.user.enable", "user_sdk_file"));
        assertTrue(SceneService.enabled);
        assertEquals(SuperBrowserActivity.class.getName(), next().getComponent().getClassName());
        assertEquals(1, stat(PrivacyBaseActivity.EVENT_AGREE));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void skipGoesOnToTheBrowser() {
        PrivacyBaseActivity activity = launchFirstRun();
        // Skip routes back through AppEnterActivity rather than straight to the browser. Replaying
        // that intent must then reach SuperBrowserActivity.
        activity.findViewById(R.id.privacy_skip).performClick();
        assertEquals(1, stat(PrivacyBaseActivity.EVENT_SKIP));
        Intent enter = next();
        assertEquals(AppEnterActivity.class.getName(), enter.getComponent().getClassName());

        Robolectric.buildActivity(AppEnterActivity.class, enter).setup();
        assertEquals(SuperBrowserActivity.class.getName(), next().getComponent().getClassName());
    }
}

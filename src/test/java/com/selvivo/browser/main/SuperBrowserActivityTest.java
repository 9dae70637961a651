/*
 * Tests SuperBrowserActivity end to end under Robolectric. It covers page loads from a VIEW
 * intent, history and search-history rows in HistoryWriter's database, the dock buttons with their
 * counters and click debounce, the tab switcher, incognito mode and the update tip. open builds a
 * fully set-up activity with an optional URL. The static helpers stat, startedService,
 * typeAndEnter and rows are public or package-level so other tests can drive the address bar and
 * read results the same way.
 */
package com.selvivo.browser.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.webkit.SslErrorHandler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvivo.browser.pro.R;
import com.selvivo.browser.settings.SettingsActivity;
import com.selvivo.browser.widgets.ShortcutMenuBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;


import unnamed.HistoryWriter;
import unnamed.PrefsHelper;
import unnamed.SearchEngineManager;

@RunWith(RobolectricTestRunner.class)
public class SuperBrowserActivityTest {

    static SuperBrowserActivity open(String url) {
        // A null URL gives a plain intent, so the activity starts on its home page. Otherwise
        // ACTION_VIEW with the parsed URI makes it load that page.
        Intent intent = url == null ? new Intent() : new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        return Robolectric.buildActivity(SuperBrowserActivity.class, intent).setup().get();
    }

    static int stat(int id) {
        return RuntimeEnvironment.getApplication().getSharedPreferences("stat_logger", 0).getInt(String.valueOf(id), 0);
    }

    /**
     * Takes started services in order until one has the given action. The services skipped on the
     * way are consumed, and the result is null when none matches.
     */
    public static Intent startedService(android.content.Context c, String action) {
        Intent intent;
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (intent != null && !action.equals(intent.getAction()));
        return intent;
    }

    @Test
    public void viewIntentOpensPageTabFollowsAndQueriesGoToEngine() {
        // The VIEW intent's page must be loaded and shown in the web view, with home hidden.
        final SuperBrowserActivity a = open("https://example.com/a");
        WebView web = a.webView;
        assertEquals("https://example.com/a", shadowOf(web).getLastLoadedUrl());
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals(View.GONE, a.homeView.getVisibility());

        // The client is driven by hand. onPageStarted sets the session's loading flag, and
        // onPageFinished clears it and leaves a history row for the URL.
        WebViewClient client = shadowOf(web).getWebViewClient();
        client.onPageStarted(web, "https://example.com/a", null);
        assertTrue(a.getCurrentSession().config.loading);
        client.onPageFinished(web, "https://example.com/a");
        assertFalse(a.getCurrentSession().config.loading);
        Cursor c = HistoryWriter.getDatabase().rawQuery("SELECT visits FROM history WHERE url = ?",
                new String[]{"https://example.com/a"});
        assertTrue(c.moveToFirst());
        c.close();

        // a query typed in the address bar and entered is searched with the selected engine
        EditText input = a.addressBar.addressInput;
        input.requestFocus();
        input.setText("cats");
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertEquals(SearchEngineManager.getInstance(a).getSearchUrl(a, "cats"), shadowOf(web).getLastLoadedUrl());

        // an SSL error asks with CommonDialog; its OK button proceeds
        final boolean[] proceeded = {false};
        // A one-element array lets the anonymous handler report back, because a captured local
        // must be effectively final. The dialog's left button is the one that proceeds.
        client.onReceivedSslError(web, new SslErrorHandler() {
            @Override
            public void proceed() {
                proceeded[0] = true;
            }
        }, null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_left).performClick();
        assertTrue(proceeded[0]);
    }

    @Test
    @Config(qualifiers = "land")
    public void dockButtonsActOnPageLogAndDebounce() throws InterruptedException {
        // Setting the flag before the activity opens makes the menu show its hot point.
        PrefsHelper.putBoolean(RuntimeEnvironment.getApplication(), "sp_key_show_hot_point_in_option_menu_new", true);
        SuperBrowserActivity a = open("http://a.test/");
        ShortcutMenuBar bar = a.menuBar;
        assertEquals(View.VISIBLE, bar.findViewById(R.id.hot_point).getVisibility());

        // Back from the only page returns to home, hides the web view and logs 11041.
        bar.findViewById(R.id.back).performClick();
        assertEquals(View.VISIBLE, a.homeView.getVisibility());
        assertEquals(View.GONE, a.webView.getVisibility());
        assertEquals(1, stat(11041));
        bar.findViewById(R.id.forward).performClick(); // within 300 ms: ignored
        assertEquals(0, stat(11042));
        Thread.sleep(310); // the dock debounces by the wall clock
        bar.findViewById(R.id.forward).performClick();
        assertEquals(1, stat(11042));
        assertEquals(View.VISIBLE, a.webView.getVisibility());

        // Forcing loading on and calling updateState shows stop. The stop click takes effect once
        // the looper runs, and refresh is then shown again.
        a.getCurrentPage().loading = true;
        a.updateState();
        assertEquals(View.VISIBLE, bar.findViewById(R.id.stop).getVisibility());
        Thread.sleep(310); // the dock debounces by the wall clock
        bar.findViewById(R.id.stop).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.config.stopped);
        assertEquals(View.VISIBLE, bar.findViewById(R.id.refresh).getVisibility());
        Thread.sleep(310); // the dock debounces by the wall clock
        bar.findViewById(R.id.refresh).performClick();
        assertEquals(1, shadowOf(a.webView).getReloadInvocations());
        Thread.sleep(310); // the dock debounces by the wall clock
        bar.findViewById(R.id.tabswitcher).performClick();
        Thread.sleep(310); // the dock debounces by the wall clock
        bar.findViewById(R.id.home).performClick();
        assertTrue(a.isHomePageShowing());
        assertEquals("1", ((TextView) bar.findViewById(R.id.tab_count_view)).getText().toString());
        // Each of these counters must have been raised exactly once by the clicks above.
        int[] ids = {11046, 11047, 11044, 11741, 11043};
        for (int id : ids) assertEquals(1, stat(id));

        // the menu opens the after-click row and clears the hot point for good
        Thread.sleep(310); // the dock debounces by the wall clock
        bar.findViewById(R.id.menu_layout).performClick();
        Thread.sleep(310); // the dock debounces by the wall clock
        assertEquals(View.VISIBLE, bar.afterClickMenu.getVisibility());
        assertEquals(View.GONE, bar.findViewById(R.id.hot_point).getVisibility());
        assertFalse(PrefsHelper.getBoolean(a, "sp_key_show_hot_point_in_option_menu_new", false));
        // Settings starts SettingsActivity, and exit finishes the activity.
        bar.findViewById(R.id.menu_setting_image).performClick();
        assertEquals(SettingsActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        bar.findViewById(R.id.menu_exit_image).performClick();
        assertTrue(a.isFinishing());
    }

    public static void typeAndEnter(SuperBrowserActivity a, String text) {
        // Focus comes first so that the Enter key is handled by the address input.
        a.addressBar.addressInput.requestFocus();
        a.addressBar.addressInput.setText(text);
        a.addressBar.addressInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    static long rows(String table, String column, String value) {
        // Counts rows where the column equals the value, with the value bound as an argument.
        return DatabaseUtils.queryNumEntries(HistoryWriter.getDatabase(), table, column + " = ?", new String[]{value});
    }

    @Test
    public void tabsButtonShowsTheTabAndATapOrBackReturnsToIt() throws InterruptedException {
        // Starting on home, the switcher shows one card. Its thumbnail is the home view's own
        // bitmap and its title is Home, and tapping the card hides the switcher.
        SuperBrowserActivity a = open(null);
        a.menuBar.findViewById(R.id.tabswitcher).performClick();
        assertEquals(View.VISIBLE, a.tabSwitcher.getVisibility());
        Bitmap shown = ((BitmapDrawable) ((ImageView) a.findViewById(R.id.tab_thumbnail)).getDrawable()).getBitmap();
        assertSame(a.homeView.getThumbnail(), shown);
        assertEquals("Home", ((TextView) a.findViewById(R.id.tab_title)).getText().toString());
        a.findViewById(R.id.tab_card).performClick();
        assertEquals(View.GONE, a.tabSwitcher.getVisibility());

        // After a page is opened, the card's title is the URL. The Back key closes the switcher
        // and shows that page's web view again.
        a.openPage("http://tab.test/");
        Thread.sleep(310); // the dock debounces by the wall clock
        a.menuBar.findViewById(R.id.tabswitcher).performClick();
        assertEquals("http://tab.test/", ((TextView) a.findViewById(R.id.tab_title)).getText().toString());
        assertNotNull(((ImageView) a.findViewById(R.id.tab_thumbnail)).getDrawable());
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(View.GONE, a.tabSwitcher.getVisibility());
        assertEquals(View.VISIBLE, a.webView.getVisibility());
        assertEquals("http://tab.test/", shadowOf(a.webView).getLastLoadedUrl());
    }

    @Test
    public void incognitoWritesNoHistoryAndTakesItsLook() {
        SuperBrowserActivity a = open(null);
        View count = a.menuBar.findViewById(R.id.tab_count_view);
        a.menuBar.findViewById(R.id.tabswitcher).performClick();
        // The incognito box toggles the mode and swaps the tab count's background drawable. In
        // incognito, neither the typed words nor the finished page may be stored.
        a.incognitoBox.performClick();
        assertTrue(a.config.incognito);
        assertEquals(R.drawable.selector_black_icon, shadowOf(count.getBackground()).getCreatedFromResId());
        typeAndEnter(a, "private words");
        shadowOf(a.webView).getWebViewClient().onPageFinished(a.webView, "http://private.test/");
        assertEquals(0, rows("search_history", "word", "private words") + rows("history", "url", "http://private.test/"));

        // Turning incognito off again restores the white icon, and search history is written once
        // more.
        a.showTabSwitcher();
        a.incognitoBox.performClick();
        assertFalse(a.config.incognito);
        assertEquals(R.drawable.selector_white_icon, shadowOf(count.getBackground()).getCreatedFromResId());
        typeAndEnter(a, "open words");
        assertEquals(1, rows("search_history", "word", "open words"));
    }

    @Test
    public void updateTipStartsCheckOrCancels() {
        android.content.Context app = RuntimeEnvironment.getApplication();
        // The tip flag lives in the service_process_sp file. A tap on the tip hides it, clears the
        // flag, starts the update check with extra_update_from 1 and logs 11127.
        PrefsHelper.putBoolean(app, "service_process_sp", "sp_key_show_update_tip", true);
        SuperBrowserActivity a = open(null);
        View tip = a.findViewById(R.id.update_tip);
        assertEquals(View.VISIBLE, tip.getVisibility());
        tip.performClick();
        assertEquals(View.GONE, tip.getVisibility());
        assertFalse(PrefsHelper.getBoolean(a, "sp_key_show_update_tip", "service_process_sp"));
        Intent service = startedService(a, "com.selvivo.browser.action.check_update");
        assertEquals(1, service.getIntExtra("extra_update_from", 0));
        assertEquals(1, stat(11127));

        // The flag is set again and a new activity opened. Cancelling hides the tip and clears the
        // flag, but logs 11128 and starts no counter for 11127.
        PrefsHelper.putBoolean(app, "service_process_sp", "sp_key_show_update_tip", true);
        a = open(null);
        tip = a.findViewById(R.id.update_tip);
        tip.findViewById(R.id.cancel_update).performClick();
        assertEquals(View.GONE, tip.getVisibility());
        assertFalse(PrefsHelper.getBoolean(a, "sp_key_show_update_tip", "service_process_sp"));
        assertEquals(1, stat(11128));
    }
}

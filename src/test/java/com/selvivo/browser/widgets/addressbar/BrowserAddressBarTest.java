/*
 * Drives the browser activity's address bar under Robolectric. Each test starts the activity and
 * works the bar's input, buttons and security setters. It then checks visibility, button labels,
 * the last loaded URL, rows in search_history and counters kept in the "stat_logger" preferences.
 * The static helpers keep no state of their own; each reads from the activity or view it is
 * passed. waitFor drains the main looper while it polls, so work posted there can land before a
 * check.
 */
package com.selvivo.browser.widgets.addressbar;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.speech.RecognizerIntent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvivo.browser.main.SuperBrowserActivity;
import com.selvivo.browser.main.SuperBrowserActivityTest;
import com.selvivo.browser.pro.R;
import com.selvivo.launcher.search.SearchEngineSlipView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import unnamed.AdLoader;
import unnamed.AppSettings;
import unnamed.HistoryWriter;
import unnamed.IntentUtils;
import unnamed.SearchEngineManager;
import unnamed.UrlSecurityCache;
import unnamed.UrlSecurityService;

@RunWith(RobolectricTestRunner.class)
public class BrowserAddressBarTest {

    /**
     * Builds the activity through its full setup with the int extra "launch_source". These tests
     * pass 0, except the submit test, which passes 2.
     */
    static SuperBrowserActivity start(int launchSource) {
        return Robolectric.buildActivity(SuperBrowserActivity.class, new Intent().putExtra("launch_source", launchSource)).setup().get();
    }

    /**
     * Reads a counter from the "stat_logger" preferences, keyed by the decimal string of the id.
     * An id that was never recorded reads 0, so a product of two stats equals 1 only when both are
     * exactly 1.
     */
    static int stat(int id) {
        return RuntimeEnvironment.getApplication().getSharedPreferences("stat_logger", 0).getInt(String.valueOf(id), 0);
    }

    /**
     * Polls up to 250 rounds, each a 20 ms sleep plus a main-looper idle, which is about 5
     * seconds. The condition is checked before each sleep, so one that already holds costs no
     * wait; the final assert fails the test if it never became true.
     */
    static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 250 && !done.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.call());
    }

    /**
     * The URL most recently handed to the activity's WebView, as recorded by its Robolectric
     * shadow.
     */
    static String lastUrl(SuperBrowserActivity a) {
        return shadowOf(a.webView).getLastLoadedUrl();
    }

    /**
     * Returns is_url from the first search_history row whose word matches, or -1 when there is no
     * row. Below, a query is stored as 0 and a typed host as 1. The cursor is closed before
     * returning.
     */
    static int savedAs(String word) {
        Cursor c = HistoryWriter.getDatabase().rawQuery("SELECT is_url FROM search_history WHERE word = ?", new String[]{word});
        int r = c.moveToFirst() ? c.getInt(0) : -1;
        c.close();
        return r;
    }

    /**
     * Throws a NullPointerException if the id is not in the view's tree.
     */
    static int vis(View v, int id) {
        return v.findViewById(id).getVisibility();
    }

    static String label(BrowserAddressBar bar) {
        return ((TextView) bar.findViewById(R.id.search_btn)).getText().toString();
    }

    /**
     * The resource id that the security icon's current drawable was created from, so different
     * icons can be told apart.
     */
    static int iconRes(BrowserAddressBar bar) {
        return shadowOf(bar.securityIcon.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void focusShowsInputControlsAndPageShowsPageControls() {
        SuperBrowserActivity a = start(0);
        BrowserAddressBar bar = a.addressBar;
        // showVoice is set before focusing, so the voice button visibility asserted below follows
        // it.
        bar.showVoice = true;
        bar.addressInput.requestFocus();
        assertEquals(1, stat(11011));
        assertEquals("Cancel", label(bar));
        assertEquals(View.VISIBLE, vis(bar, R.id.voice_search_btn));
        assertEquals(View.VISIBLE, vis(bar, R.id.search_eng));
        assertEquals(View.GONE, vis(bar, R.id.refresh_btn));
        // The button label follows the focused text: empty reads "Cancel", host-like text reads
        // "Go" and other words read "Search".
        bar.addressInput.setText("example.com");
        assertEquals("Go", label(bar));
        assertEquals(View.VISIBLE, vis(bar, R.id.clear_btn));
        bar.addressInput.setText("cute cats");
        assertEquals("Search", label(bar));

        // Enter submits and drops focus, which brings back more, refresh and the security icon and
        // hides the engine picker.
        bar.addressInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertFalse(bar.focused);
        assertEquals(View.VISIBLE, vis(bar, R.id.more_icon));
        assertEquals(View.VISIBLE, vis(bar, R.id.refresh_btn));
        assertEquals(View.VISIBLE, bar.securityIcon.getVisibility());
        assertEquals(View.GONE, vis(bar, R.id.search_eng));
    }

    @Test
    public void firstTextAfterEmptyInputAsksTheAdLoaderOnce() throws Exception {
        final SuperBrowserActivity a = start(0);
        // The saved history query gives the suggestion list one entry to match.
        HistoryWriter.save("50 off deals", false);
        BrowserAddressBar bar = a.addressBar;
        bar.addressInput.requestFocus();
        // Text typed straight after focusing leaves counter 22112 at 0. It reaches 1 only for the
        // text that follows clearing the input, and the later edit without a clear keeps it at 1.
        bar.addressInput.setText("5");
        assertEquals(0, stat(22112));
        bar.addressInput.setText("");
        bar.addressInput.setText(" 50% off ");
        // The wait stops only once the list is visible with exactly one row. The padded " 50% off
        // " still brings up the saved "50 off deals".
        waitFor(() -> a.suggestionView.getVisibility() == View.VISIBLE && a.suggestionView.adapter.getCount() == 1);
        assertEquals("50 off deals", a.suggestionView.adapter.getSuggestion(0).title);
        assertEquals(1, stat(22112) * stat(22118));
        // Both request fields are in milliseconds: a 5000 best wait and a 20000 timeout.
        assertEquals(5000, AdLoader.last.request.bestWaitTime);
        assertEquals(20000, AdLoader.last.request.timeout);
        // The request time is written under "suggestion_ad_last_request_time" and must equal the
        // value held by the AppSettings instance.
        long time = PreferenceManager.getDefaultSharedPreferences(a).getLong("suggestion_ad_last_request_time", 0);
        assertTrue(time > 0);
        assertEquals(time, AppSettings.getInstance(a).lastSearchAdRequestTime);
        bar.addressInput.setText("50 off d");
        assertEquals(1, stat(22112));
        bar.addressInput.setText("");
        // Clearing the input hides the suggestion list again.
        assertEquals(View.GONE, a.suggestionView.getVisibility());
    }

    @Test
    public void submitSavesQueriesAndUrlsAndLoadsThePage() {
        SuperBrowserActivity a = start(2);
        BrowserAddressBar bar = a.addressBar;
        bar.addressInput.requestFocus();
        bar.addressInput.setText("cute cats");
        bar.addressInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // Plain words load the engine's search URL with the query percent-encoded, a space
        // becoming %20, and are stored with is_url 0.
        assertEquals("https://www.google.com/search?q=cute%20cats", lastUrl(a));
        assertEquals(1, stat(11121) * stat(11781));
        assertEquals(0, savedAs("cute cats"));

        bar.addressInput.requestFocus();
        bar.addressInput.setText("example.com");
        bar.addressInput.onEditorAction(EditorInfo.IME_ACTION_GO);
        assertEquals("http://example.com", lastUrl(a));
        assertEquals(1, stat(11122) * savedAs("example.com"));

        // With incognito set, the search still loads, but nothing is written to search_history, so
        // savedAs gives -1.
        a.config.incognito = true;
        bar.addressInput.requestFocus();
        bar.addressInput.setText("");
        // focusInput fills the input with the text that Enter then submits.
        bar.focusInput("secret hot word");
        bar.addressInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertEquals("https://www.google.com/search?q=secret%20hot%20word", lastUrl(a));
        assertEquals(-1, savedAs("secret hot word"));
    }

    @Test
    public void buttonsRefreshStopClearCancelPickAndSpeak() {
        SuperBrowserActivity a = start(0);
        BrowserAddressBar bar = a.addressBar;
        a.openPage("http://example.com/");
        // Setting loading and calling updateViewState turns refresh into stop. The first click
        // raises 11124 and, once the looper runs, sets stopped; the next click counts 11123
        // instead.
        a.config.loading = true;
        bar.updateViewState();
        bar.findViewById(R.id.refresh_btn).performClick();
        assertEquals(1, stat(11124));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.config.stopped);
        bar.findViewById(R.id.refresh_btn).performClick();
        assertEquals(1, stat(11123));
        // With searchUrl set, the same button re-runs that exact search URL and raises 11791.
        a.config.searchUrl = "https://www.google.com/search?q=news";
        bar.findViewById(R.id.refresh_btn).performClick();
        assertEquals(1, stat(11791));
        assertEquals("https://www.google.com/search?q=news", lastUrl(a));

        // Tapping the security icon focuses the input, which exposes the clear, engine, voice and
        // cancel buttons used below.
        bar.securityIcon.performClick();
        assertTrue(bar.focused);
        bar.addressInput.setText("abc");
        bar.findViewById(R.id.clear_btn).performClick();
        assertEquals("", bar.addressInput.getText().toString());
        assertEquals(1, stat(11120));
        bar.findViewById(R.id.search_eng).performClick();
        assertEquals(1, stat(11022));
        bar.findViewById(R.id.voice_search_btn).performClick();
        assertEquals(1, stat(11017));
        // The voice button starts a speech-recognition activity for result; its action is read
        // from the next started activity.
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, shadowOf(a).getNextStartedActivityForResult().intent.getAction());
        bar.findViewById(R.id.search_btn).performClick();
        assertEquals(1, stat(11019));
    }

    @Test
    public void securityVerdictShowsItsIconAndColour() {
        SuperBrowserActivity a = start(0);
        BrowserAddressBar bar = a.addressBar;
        a.openPage("http://verdict.example.com/");
        // Type 1 shows the safe drawable, type 2 the malicious one, and type 5 hides the icon.
        // While the input is focused the icon stays hidden, even for type 1.
        bar.setAddressBarType(1);
        assertEquals(R.drawable.website_safe, iconRes(bar));
        bar.setAddressBarType(2);
        assertEquals(R.drawable.website_malicious, iconRes(bar));
        bar.setAddressBarType(5);
        assertEquals(View.GONE, bar.securityIcon.getVisibility());
        bar.addressInput.requestFocus();
        bar.setAddressBarType(1);
        assertEquals(View.GONE, bar.securityIcon.getVisibility());

        // After defocusing, setNightMode picks up the cached verdict 3 for the page host. That
        // verdict becomes securityType, selects the fishing icon and colours the address text with
        // the malicious-URL colour.
        bar.defocus(false);
        UrlSecurityCache.getInstance(a).results.put("verdict.example.com", 3);
        bar.setNightMode(false);
        assertEquals(3, bar.securityType);
        assertEquals(R.drawable.website_fishing, iconRes(bar));
        assertEquals(a.getResources().getColor(R.color.check_address_malicious_url_background_color), bar.addressInput.getCurrentTextColor());
    }

    @Test
    public void finishedPageShowsTheVerdictOfItsHost() {
        SuperBrowserActivity a = start(0);
        // Verdict 2 is seeded for the host. Finishing that page shows the malicious icon and
        // caches 2 under the host.
        UrlSecurityService.verdicts.put("bad.example.com", 2);
        WebViewClient client = shadowOf(a.webView).getWebViewClient();
        a.openPage("http://bad.example.com/");
        client.onPageFinished(a.webView, "http://bad.example.com/");
        assertEquals(R.drawable.website_malicious, iconRes(a.addressBar));
        assertEquals(2, (int) UrlSecurityCache.getInstance(a).results.get("bad.example.com"));

        // A new page keeps the icon visible until it finishes; a host with no seeded verdict then
        // hides it.
        client.onPageStarted(a.webView, "http://fine.example.com/", null);
        assertEquals(View.VISIBLE, a.addressBar.securityIcon.getVisibility());
        client.onPageFinished(a.webView, "http://fine.example.com/");
        assertEquals(View.GONE, a.addressBar.securityIcon.getVisibility());
    }

    @Test
    public void typedSearchIsSearchedAgainFromAFollowedPage() {
        SuperBrowserActivity a = start(0);
        SuperBrowserActivityTest.typeAndEnter(a, "green tea");
        String search = lastUrl(a);
        WebViewClient client = shadowOf(a.webView).getWebViewClient();
        // After a followed page finishes, the refresh button's first layer becomes the search
        // icon. Clicking it reloads the original search URL exactly and raises 11791.
        client.onPageStarted(a.webView, "http://tea.example.com/", null);
        client.onPageFinished(a.webView, "http://tea.example.com/");
        ImageView button = a.addressBar.findViewById(R.id.refresh_btn);
        assertEquals(R.drawable.search_icon, shadowOf(((LayerDrawable) button.getDrawable()).getDrawable(0)).getCreatedFromResId());
        button.performClick();
        assertEquals(search, lastUrl(a));
        assertEquals(1, stat(11791));
    }

    @Test
    public void pickedEngineUpdatesIconColourIndexAndSearchUrl() {
        SuperBrowserActivity a = start(0);
        BrowserAddressBar bar = a.addressBar;
        // The bar lists four engines, and search type 1 is named "Images".
        assertEquals(4, bar.getSEInfoList().size());
        assertEquals("Images", bar.getSearchTypeName(1));
        bar.findViewById(R.id.search_eng).performClick();
        android.widget.ListView engines = ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Picking list row 2 in the engine dialog sets search position 2. It also paints the
        // indicator with the colour IntentUtils gives for that engine's key.
        engines.performItemClick(null, 2, 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, a.getSearchPosition());
        GradientDrawable indicator = ((SearchEngineSlipView) bar.findViewById(R.id.search_eng)).engineIndicator;
        assertEquals(IntentUtils.getEngineColor("yahoo"), indicator.getColor().getDefaultColor());

        // Even with the manager's engine list emptied, getAndRefreshSE leaves four engines in the
        // provider.
        SearchEngineManager.getInstance(a).engines.clear();
        bar.getAndRefreshSE();
        assertEquals(4, bar.searchEngineProvider.engines.size());

        bar.addressInput.requestFocus();
        bar.addressInput.setText("tea");
        // A search from the search button now loads the picked engine's URL with that engine's own
        // query parameter.
        bar.findViewById(R.id.search_btn).performClick();
        assertEquals("https://search.yahoo.com/search?p=tea", lastUrl(a));
    }
}

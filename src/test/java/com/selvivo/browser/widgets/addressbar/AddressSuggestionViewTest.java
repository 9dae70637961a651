/*
 * Drives address bar suggestions in a SuperBrowserActivity using helpers from
 * BrowserAddressBarTest. Local history and saved searches fill the suggestion list, and words
 * fetched over HTTP from a local server fill the grid. Touches decide whether the panel stays or
 * hides. Typing is followed by a 150 ms advance of the main looper. Latches posted on the
 * fetcher's work handler hold back its tasks so answers arrive in a chosen order.
 */
package com.selvivo.browser.widgets.addressbar;

import static com.selvivo.browser.widgets.addressbar.BrowserAddressBarTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.selvivo.browser.main.SuperBrowserActivity;
import com.selvivo.browser.pro.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;

import suggestserver.SuggestServer;
import unnamed.AdLoader;
import unnamed.AdType;
import unnamed.HistoryWriter;
import unnamed.NativeAd;
import unnamed.SuggestionFetcher;

@RunWith(RobolectricTestRunner.class)
public class AddressSuggestionViewTest {

    static void type(SuperBrowserActivity a, String text) {
        // Sets the text, then advances the main looper clock 150 ms so work scheduled by the
        // change can run.
        a.addressBar.addressInput.setText(text);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
    }

    static CharSequence cell(SearchSuggestionView grid, int i) {
        // Builds row i afresh from the adapter, so the text reflects the adapter's current data.
        return ((TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.keyword)).getText();
    }

    static int divider(SearchSuggestionView grid, int i) {
        return grid.getAdapter().getView(i, null, grid).findViewById(R.id.search_suggestion_divider).getVisibility();
    }

    static void await(CountDownLatch latch) {
        // An interrupt is swallowed, so a task blocked on the work handler ends either way.
        try {
            latch.await();
        } catch (InterruptedException e) {
        }
    }

    @Test
    public void localMatchesFillTheListAndATapOpensTheItem() throws Exception {
        final SuperBrowserActivity a = start(1);
        // Both a history visit and a saved search match "cat". The saved search is row 1, and
        // tapping row 0 opens the visit's URL and raises two counters.
        HistoryWriter.addVisit("http://cats.example.com/", "Cat pictures");
        HistoryWriter.save("cat food", false);
        a.addressBar.addressInput.requestFocus();
        a.addressBar.addressInput.setText("cat");
        // setText is used without the timed idle, so the test polls until the view shows and both
        // rows are in.
        waitFor(() -> a.suggestionView.getVisibility() == View.VISIBLE && a.suggestionView.adapter.getCount() == 2);
        assertEquals("cat food", a.suggestionView.adapter.getSuggestion(1).title);
        a.suggestionView.suggestionList.performItemClick(null, 0, 0);
        assertEquals("http://cats.example.com/", lastUrl(a));
        assertEquals(1, stat(11035));
        assertEquals(1, stat(11776));
    }

    @Test
    public void networkWordsOfTheLatestKeyFillTheGrid() throws Exception {
        // Port 0 gives the server a free port, which the suggest host preference is then pointed
        // at. The server is stopped in finally even if an assertion fails.
        HttpServer server = SuggestServer.start(0, "stubs/suggest-words.txt");
        try {
            final SuperBrowserActivity a = start(0);
            PreferenceManager.getDefaultSharedPreferences(a).edit().putString("sp_key_suggest_host", "127.0.0.1:" + server.getAddress().getPort()).commit();
            final SearchSuggestionView grid = a.findViewById(R.id.search_suggestion_view);
            a.addressBar.addressInput.requestFocus();
            // Holds the fetcher: the answer for "wea" comes after "java" was typed.
            Handler work = SuggestionFetcher.getInstance(a).workHandler;
            final CountDownLatch first = new CountDownLatch(1), second = new CountDownLatch(1), reached = new CountDownLatch(1);
            // Queue order: a task blocked on first, then the "wea" fetch, then a task that signals
            // reached and blocks on second, then the "java" fetch. Releasing first lets "wea"
            // answer while "java" is the latest key, so the grid must stay empty. Releasing second
            // lets "java" fill three cells.
            work.post(() -> await(first));
            type(a, "wea");
            work.post(() -> { reached.countDown(); await(second); });
            type(a, "java");
            first.countDown();
            await(reached);
            // Idling delivers anything the "wea" fetch posted to the main thread before the grid
            // is counted.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(0, grid.getAdapter().getCount());
            second.countDown();
            waitFor(() -> grid.getAdapter().getCount() == 3);
            assertEquals(View.VISIBLE, a.suggestionView.getVisibility());
            assertEquals("java download", cell(grid, 1).toString());
            // The divider shows on row 1 but not on row 2 of three words, and on row 7 but not row
            // 8 of ten, so it depends on the row's position.
            assertEquals(View.VISIBLE, divider(grid, 1));
            assertEquals(View.GONE, divider(grid, 2));

            type(a, "weather");
            waitFor(() -> grid.getAdapter().getCount() == 10);
            Spanned text = (Spanned) cell(grid, 0);
            // The first "weather" cell must carry exactly one colour span.
            assertEquals(1, text.getSpans(0, text.length(), ForegroundColorSpan.class).length);
            assertEquals(View.VISIBLE, divider(grid, 7));
            assertEquals(View.GONE, divider(grid, 8));
            // Tapping a network word opens a search URL with the space encoded as %20 and raises
            // 11069. It saves no search entry for the word.
            grid.performItemClick(null, 1, 1);
            assertEquals("https://www.google.com/search?q=weather%20today", lastUrl(a));
            assertEquals(1, stat(11069));
            assertEquals(0, savedAs("weather today"));

            type(a, "zzz");
            // For a key with no words in the file, the grid holds one cell with the typed text.
            waitFor(() -> grid.getAdapter().getCount() == 1 && "zzz".equals(cell(grid, 0).toString()));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void downBelowThePanelTellsTouchOutsideAndAnAdShows() throws Exception {
        final SuperBrowserActivity a = start(0);
        HistoryWriter.addVisit("http://dogs.example.com/", "Dogs");
        a.addressBar.addressInput.requestFocus();
        a.addressBar.addressInput.setText("d");
        a.addressBar.addressInput.setText("");
        a.addressBar.addressInput.setText("dog");
        waitFor(() -> a.suggestionView.getVisibility() == View.VISIBLE);
        // The ad view stays GONE until the last AdLoader's listener gets an ad. Then the ad is
        // marked shown, the view becomes visible and 22111 is counted.
        assertEquals(View.GONE, a.suggestionView.adView.getVisibility());
        NativeAd ad = new NativeAd(AdType.ADMOB_NATIVE);
        AdLoader.last.listener.onAdLoaded(ad, false);
        assertTrue(ad.shown && a.suggestionView.adView.getVisibility() == View.VISIBLE);
        assertEquals(1, stat(22111));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // a finger on the last row is not outside, and opens the row
        ListView list = a.suggestionView.suggestionList;
        // One pixel above the list's bottom lies inside its last row. Down keeps the panel, and up
        // then opens that row's URL once the looper advances.
        int y = list.getBottom() - 1;
        long now = SystemClock.uptimeMillis();
        a.suggestionView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, y, 0));
        assertEquals(View.VISIBLE, a.suggestionView.getVisibility());
        a.suggestionView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("http://dogs.example.com/", lastUrl(a));
        // a finger below the suggestions, as the window hands it on
        a.suggestionView.setVisibility(View.VISIBLE);
        int[] at = new int[2];
        // The decor view dispatches in window coordinates, so the list's top plus its height plus
        // 5 lies just below the list.
        list.getLocationInWindow(at);
        a.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, at[1] + list.getHeight() + 5, 0));
        assertEquals(View.GONE, a.suggestionView.getVisibility());
    }
}

/*
 * Drives the search page's history fragment inside a real activity. Two saved history words fill a
 * list below a hot-words header; rows open searches or delete words, and a dialog confirms
 * delete-all. Hot words appear after a delay and search when tapped. History work runs on
 * SearchManager's looper and UI updates on the main looper, so idleHistory runs both, in that
 * order, after every change; results are read from the search_history table and the stat_logger
 * counters.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.DatabaseUtils;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.selvivo.browser.main.SuperBrowserActivity;
import com.selvivo.browser.pro.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.tercel.searchprotocol.lib.HWInfo;

@RunWith(RobolectricTestRunner.class)
public class SearchHistoryFragmentTest {
    private SuperBrowserActivity activity;
    private SearchHistoryFragment fragment;
    private ListView list;

    @Before
    public void setUp() {
        // The context holder must be set before HistoryWriter.save and HotWordManager use it.
        AppContextHolder.context = RuntimeEnvironment.getApplication();
        HistoryWriter.save("alpha", false);
        HistoryWriter.save("beta", false);
        List<HWInfo> words = new ArrayList<>();
        for (int i = 0; i < 9; i++) {
            HWInfo info = new HWInfo();
            info.word = "hot" + i;
            words.add(info);
        }
        // Nine cached words, one more than the eight expected on screen, so the display cap is
        // exercised.
        HotWordManager.getInstance(AppContextHolder.context).cache.put("search", words);
        activity = Robolectric.buildActivity(SuperBrowserActivity.class).setup().get();
        activity.openSearchPage("");
        fragment = activity.historyFragment;
        list = (ListView) fragment.getView().findViewById(R.id.search_list);
        // Lets the history query finish before any test reads the adapter.
        idleHistory();
    }

    private void idleHistory() {
        // SearchManager's looper runs first, then the main one, so work the first posts to the
        // main thread also runs in this call.
        shadowOf(SearchManager.getInstance().getLooper()).idle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static long rows(String where) {
        // A null where clause counts every row.
        return DatabaseUtils.queryNumEntries(HistoryWriter.getDatabase(), "search_history", where);
    }

    private static int stat(int id) {
        return RuntimeEnvironment.getApplication().getSharedPreferences("stat_logger", 0).getInt(String.valueOf(id), 0);
    }

    @Test
    public void historyLoadsUnderHeaderAndRowsSearchOrDelete() {
        View deleteButton = fragment.getView().findViewById(R.id.delete_btn);
        // One header sits above the two rows, so list position 0 is the header and position 1 is
        // adapter item 0.
        assertEquals(2, fragment.adapter.getCount());
        assertEquals(1, list.getHeaderViewsCount());
        assertEquals(View.VISIBLE, deleteButton.getVisibility());
        String first = fragment.adapter.getItem(0);
        // Clicking the header position loads nothing.
        list.performItemClick(null, 0, 0);
        assertNull(shadowOf(activity.webView).getLastLoadedUrl());
        // Position 1 maps to adapter item 0; its word must appear in the loaded URL, and counter
        // 11826 goes up.
        list.performItemClick(null, 1, 0);
        assertEquals(1, stat(11826));
        assertTrue(shadowOf(activity.webView).getLastLoadedUrl().contains(first));
        // a row's delete icon removes that word
        View row = fragment.adapter.getView(0, null, list);
        row.findViewById(R.id.history_delete).performClick();
        idleHistory();
        assertEquals(0, rows("word = '" + first + "'"));
        assertEquals(1, fragment.adapter.getCount());
        // delete all asks first
        deleteButton.performClick();
        // Rows go only after the dialog's btn_right is clicked and the loopers idle.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
        idleHistory();
        assertEquals(0, rows(null));
        assertEquals(0, fragment.adapter.getCount());
        // With no history left, the delete button is hidden.
        assertEquals(View.GONE, deleteButton.getVisibility());
        fragment.applyTheme(true);
        assertEquals(0x80919ea9, ((TextView) fragment.getView().findViewById(R.id.delete_textview)).getCurrentTextColor());
    }

    @Test
    public void hotWordsShowAfter200msAndTapsSearchSaveAndLog() {
        // No hot word exists until the fragment's delay passes; idling exactly 200 ms runs it.
        assertEquals(0, words("hot").size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // Eight of the nine cached words are shown, so the view caps the list.
        assertEquals(8, words("hot").size());
        // A tap logs counter 11821, saves the word once and loads a search for it.
        words("hot3").get(0).performClick();
        assertEquals(1, stat(11821));
        assertEquals(1, rows("word = 'hot3'"));
        assertTrue(shadowOf(activity.webView).getLastLoadedUrl().contains("hot3"));
        // With incognito on, a tap logs counter 11825 and writes no history row.
        activity.config.incognito = true;
        words("hot7").get(0).performClick();
        assertEquals(1, stat(11825));
        assertEquals(0, rows("word = 'hot7'"));
    }

    /** A finger down and up at x, y of the view, then the pressed-state delay. */
    private static void tap(View view, int x, int y) {
        long now = SystemClock.uptimeMillis();
        // Down and up share x and y, so the list sees a tap and not a drag; 50 ms between them is
        // well short of a long press.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    @Test
    public void aTapOnTheHotWordsHeaderSearchesOnlyItsWords() {
        // Hot words must exist before the title is shown and the header is laid out again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        fragment.hotWordsView.setShowTitle(true);
        shadowOf(Looper.getMainLooper()).idle();
        // A point 2 pixels from the top lands on the header title, which holds no word, so nothing
        // loads.
        tap(list, 10, 2);
        assertNull(shadowOf(activity.webView).getLastLoadedUrl());
        View word = words("hot5").get(0);
        // Window coordinates of the word minus those of the list give a point inside the list;
        // adding 2 moves it just inside the word's top-left corner.
        int[] at = new int[2], origin = new int[2];
        word.getLocationInWindow(at);
        list.getLocationInWindow(origin);
        tap(list, at[0] - origin[0] + 2, at[1] - origin[1] + 2);
        assertTrue(shadowOf(activity.webView).getLastLoadedUrl().contains("hot5"));
    }

    private ArrayList<View> words(String text) {
        ArrayList<View> out = new ArrayList<>();
        // Matching is a case-insensitive substring search, so words("hot") finds every word and
        // "hot3" finds only that one.
        fragment.hotWordsView.findViewsWithText(out, text, View.FIND_VIEWS_WITH_TEXT);
        return out;
    }
}

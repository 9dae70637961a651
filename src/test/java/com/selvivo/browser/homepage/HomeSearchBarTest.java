/*
 * Checks the home search bar's hot words and its click actions inside a set-up
 * SuperBrowserActivity. showWord puts one HWInfo into HotWordManager's cache under "homepage" and
 * calls setHotWords, which is how every case feeds the bar. setUp clears the cache before the
 * activity is built, so the first word comes from the bar's defaults. Outcomes are read from the
 * stat_logger counters, the search_history table and the web view's last loaded URL.
 */
package com.selvivo.browser.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvivo.browser.main.SuperBrowserActivity;
import com.selvivo.browser.pro.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.tercel.searchprotocol.lib.HWInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import unnamed.HistoryWriter;
import unnamed.HotWordManager;

@RunWith(RobolectricTestRunner.class)
public class HomeSearchBarTest {
    private SuperBrowserActivity activity;
    private HomeSearchBar bar;
    private TextView text;

    @Before
    public void setUp() {
        HotWordManager.getInstance(RuntimeEnvironment.getApplication()).cache.clear();
        activity = Robolectric.buildActivity(SuperBrowserActivity.class).setup().get();
        bar = (HomeSearchBar) activity.findViewById(R.id.home_view).findViewById(R.id.home_search_bar);
        text = (TextView) bar.findViewById(R.id.search_edittext);
    }

    private void showWord(String word, String type, String icon) {
        HWInfo info = new HWInfo();
        info.word = word;
        info.type = type;
        info.iconUrl = icon;
        HotWordManager.getInstance(activity).cache.put("homepage", Collections.singletonList(info));
        bar.setHotWords(true);
    }

    private int searchHistory(String word) {
        // Counts the search_history rows for the word, with the word bound as an argument. The
        // cursor is closed once counted.
        Cursor c = HistoryWriter.getDatabase().rawQuery("SELECT word FROM search_history WHERE word = ?", new String[]{word});
        int n = c.getCount();
        c.close();
        return n;
    }

    @Test
    public void hotWordsComeFromTheHomepageListOrTheDefaults() {
        // With an empty cache, the shown text must be one of the four defaults.
        assertTrue(Arrays.asList("weather today", "football scores", "news", "recipes").contains(text.getText().toString()));
        ImageView icon = (ImageView) bar.findViewById(R.id.search_hw_icon);
        // A HOT word shows an icon even without an icon URL, while a news word without one hides
        // it. An empty word keeps the previous text, but a URL makes the icon visible again.
        showWord("cats", "HOT", null);
        assertEquals("cats", text.getText().toString());
        assertEquals(View.VISIBLE, icon.getVisibility());
        assertNotNull(icon.getDrawable());
        showWord("dogs", "news", null);
        assertEquals(View.GONE, icon.getVisibility());
        showWord("", "news", "https://icons.example/dog.png");
        assertEquals("dogs", text.getText().toString());
        assertEquals(View.VISIBLE, icon.getVisibility());
    }

    @Test
    public void clicksSearchOpenTheSearchPageOrStartVoice() {
        // Clicking the search icon with a hot word searches it at once. This logs one count under
        // 11817, writes one history row and loads a URL containing the word.
        showWord("kittens", "", null);
        bar.findViewById(R.id.search_icon).performClick();
        assertEquals(1, HomeScrollViewTest.stat(activity, 11817));
        assertEquals(1, searchHistory("kittens"));
        assertTrue(shadowOf(activity.webView).getLastLoadedUrl().contains("kittens"));

        activity.showHome();
        // In incognito the search still loads but writes no history row.
        activity.config.incognito = true;
        showWord("puppies", "", null);
        bar.findViewById(R.id.search_icon).performClick();
        assertEquals(0, searchHistory("puppies"));
        assertTrue(shadowOf(activity.webView).getLastLoadedUrl().contains("puppies"));

        activity.showHome();
        // When the shown word is the address bar hint, the click opens the search page instead. It
        // raises both 11817 and 11152.
        showWord(activity.getString(R.string.addressbar_hint), "", null);
        bar.findViewById(R.id.search_icon).performClick();
        assertEquals(2, HomeScrollViewTest.stat(activity, 11817));
        assertEquals(1, HomeScrollViewTest.stat(activity, 11152));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.search_page).getVisibility());

        // openSource is reset so the bar click can be seen to set it to 2.
        SuperBrowserActivity.openSource = 0;
        bar.findViewById(R.id.home_page_bar).performClick();
        assertEquals(2, HomeScrollViewTest.stat(activity, 11152));
        assertEquals(2, SuperBrowserActivity.openSource);

        // Voice must be enabled before the voice icon acts. Its click logs 11153 and starts speech
        // recognition for a result, and returning a result list loads a search for the spoken
        // words.
        activity.homeView.setVoiceSupport(true);
        bar.findViewById(R.id.voice_icon).performClick();
        assertEquals(1, HomeScrollViewTest.stat(activity, 11153));
        Intent voice = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, voice.getAction());
        Intent result = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
                new ArrayList<>(Collections.singletonList("red pandas")));
        shadowOf(activity).receiveResult(voice, Activity.RESULT_OK, result);
        assertTrue(shadowOf(activity.webView).getLastLoadedUrl().contains("red"));
    }
}

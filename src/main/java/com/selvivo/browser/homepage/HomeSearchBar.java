/*
 * Shows the home page search bar: a tappable box whose text is a randomly drawn hot word, a search
 * icon and an optional voice icon. onClick takes each tap and either runs the shown hot word as a
 * search, opens the search page or starts voice search, logging statistics along the way. Hot
 * words come from HotWordManager, which falls back to its defaults when the home page list is
 * empty; a new word is drawn after each search or open, so the text changes. The controller must
 * be set for taps to search or open anything; without it a tap only logs and draws a new word.
 */
package com.selvivo.browser.homepage;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvivo.browser.main.SuperBrowserActivity;
import com.selvivo.browser.pro.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.tercel.searchprotocol.lib.HWInfo;
import org.uma.graphics.view.RemoteImageView;

import unnamed.Analytics;
import unnamed.SearchListener;
import unnamed.SearchConfig;
import unnamed.ThemeUtils;
import unnamed.StatsLogger;
import unnamed.HistoryWriter;
import unnamed.DeviceUtils;
import unnamed.DialogManager;
import unnamed.HistoryStore;
import unnamed.IntentUtils;
import unnamed.ImageLoader;
import unnamed.HotWordManager;

public class HomeSearchBar extends FrameLayout implements View.OnClickListener {

    private static final String TAG = HomeSearchBar.class.getName();

    private LinearLayout homePageBar;
    private Context context;
    private ImageView searchIcon;
    private RemoteImageView hotWordIcon;
    private TextView searchEditText;
    private ImageView voiceIcon;
    private TextView cancelText;
    private int searchBarWidth;
    private boolean voiceSupported;
    private SearchListener controller;
    /**
     * Pool for the random pick; it is replaced only when setHotWords is called with doRefresh
     * true.
     */
    private List<HWInfo> hotWords = new ArrayList<>();
    private int searchBarHeight;
    private HomeSearchBarClickListener searchBarClickListener;

    public HomeSearchBar(Context context) {
        super(context);
        initViews(context);
    }

    public HomeSearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public void setSearchBarClickListener(HomeSearchBarClickListener clickListener) {
        searchBarClickListener = clickListener;
    }

    /**
     * Local icons for words of type hot that have no icon URL; one is chosen at random.
     */
    private int[] hotWordIcons = {R.drawable.home_hot_word_crown, R.drawable.home_hot_word_fire,
            R.drawable.home_hot_word_flower, R.drawable.home_hot_word_gift, R.drawable.home_hot_word_heart,
            R.drawable.home_hot_word_leaf, R.drawable.home_hot_word_prise, R.drawable.home_hot_word_star};

    /**
     * Runs from both constructors. Inflating with this as the root is what lets the lookups below
     * find the bar's children, and the first hot word is drawn from a fresh HotWordManager fetch.
     */
    private void initViews(Context context) {
        this.context = context;
        LayoutInflater.from(this.context).inflate(R.layout.home_search_bar, this);
        homePageBar = (LinearLayout) findViewById(R.id.home_page_bar);
        homePageBar.setOnClickListener(this);
        searchEditText = (TextView) findViewById(R.id.search_edittext);
        searchIcon = (ImageView) findViewById(R.id.search_icon);
        hotWordIcon = (RemoteImageView) findViewById(R.id.search_hw_icon);
        voiceIcon = (ImageView) findViewById(R.id.voice_icon);
        cancelText = (TextView) findViewById(R.id.cancel_text);
        searchBarHeight = DialogManager.dpToPx(this.context, 48.0F);
        setHotWords(true);
    }

    /**
     * With doRefresh false, the current pool is reused and only a new word is drawn. A non-empty
     * icon URL is loaded remotely with the star as a placeholder; otherwise type hot, in any case,
     * gets a random local icon, and any other word hides the icon. An empty word leaves the
     * previous text in place.
     */
    public void setHotWords(boolean doRefresh) {
        if (doRefresh) {
            List<HWInfo> hotWordInfoList = HotWordManager.getInstance(context).getHotWords("homepage");
            if (hotWordInfoList != null && hotWordInfoList.size() > 0) {
                hotWords = hotWordInfoList;
            } else {
                hotWords = HotWordManager.getInstance(context).getDefaultHotWords();
            }
        }
        if (hotWords != null && hotWords.size() > 0) {
            int size = hotWords.size();
            // nextInt(size) returns 0 to size-1, so 5 words give an index from 0 to 4; the size
            // check above avoids nextInt(0), which throws.
            int rand = new Random().nextInt(size);
            HWInfo info = hotWords.get(rand);
            if (info != null) {
                String icon = info.iconUrl;
                String type = info.type;
                if (!TextUtils.isEmpty(icon)) {
                    hotWordIcon.setVisibility(VISIBLE);
                    ImageLoader.loadImage(hotWordIcon, icon, R.drawable.home_hot_word_star);
                } else if (!TextUtils.isEmpty(type) && type.toLowerCase().equals("hot")) {
                    int rand1 = new Random().nextInt(hotWordIcons.length);
                    hotWordIcon.setImageResource(hotWordIcons[rand1]);
                    hotWordIcon.setVisibility(VISIBLE);
                } else {
                    hotWordIcon.setVisibility(GONE);
                }
                String word = info.word;
                if (!TextUtils.isEmpty(word)) {
                    searchEditText.setText(word);
                }
            }
        }
    }

    /**
     * The voice icon is themed only when voice is supported, because otherwise setVoiceSupport
     * hides it.
     */
    public final void applyNightMode(boolean nightMode) {
        ThemeUtils.applyTheme(homePageBar, nightMode);
        ThemeUtils.applyIconTheme(searchIcon, nightMode, true);
        if (voiceSupported) {
            ThemeUtils.applyIconTheme(voiceIcon, nightMode, false);
            ThemeUtils.applyBackgroundTheme(voiceIcon, nightMode);
        }
        if (nightMode) {
            searchEditText.setTextColor(-7233879);
        } else {
            searchEditText.setTextColor(Color.DKGRAY);
        }
    }

    /**
     * The search icon gets this listener either way; only the voice icon's visibility and listener
     * depend on support.
     */
    public void setVoiceSupport(boolean voiceSupport) {
        this.voiceSupported = voiceSupport;
        if (this.voiceSupported) {
            voiceIcon.setVisibility(VISIBLE);
            voiceIcon.setOnClickListener(this);
            searchIcon.setOnClickListener(this);
        } else {
            voiceIcon.setVisibility(GONE);
            searchIcon.setOnClickListener(this);
        }
    }

    public void setController(SearchListener controller) {
        this.controller = controller;
    }

    /**
     * Leaves 12dp on each side: a 1080px screen at density 3 gives a bar 1080-72=1008px wide.
     */
    public final void setSearchBarWidth(int width) {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) homePageBar.getLayoutParams();
        lp.width = width - DialogManager.dpToPx(context, 12.0F) * 2;
        searchBarWidth = width - DialogManager.dpToPx(context, 12.0F) * 2;
        homePageBar.setLayoutParams(lp);
    }

    /**
     * search_icon searches the shown text when it is non-empty and not the hint string, saving it
     * to history unless the session is incognito. The second save argument is true when
     * HistoryStore.toUrl returns a value for the text. With no usable text or no controller, it
     * falls through to opening an empty search page.
     */
    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.search_icon: {
                if (controller != null) {
                    String text = searchEditText.getText().toString();
                    if (!TextUtils.isEmpty(text)
                            && !text.equals(getResources().getString(R.string.addressbar_hint))) {
                        StatsLogger.log(context, 11817, 1);
                        Analytics.logSearch(text, "search_bar", "homepage");
                        if (!TextUtils.isEmpty(text) || controller == null) {
                            SearchConfig config = controller.getCurrentSession().config;
                            boolean isIncognito = false;
                            if (config != null && config.incognito) {
                                isIncognito = true;
                            }
                            if (HistoryStore.toUrl(text) == null) {
                                if (!isIncognito) {
                                    HistoryWriter.save(text, false);
                                }
                            } else {
                                if (!isIncognito) {
                                    HistoryWriter.save(text, true);
                                }
                            }
                        }
                        // After the search a new hot word is drawn, and the break skips the empty
                        // search-page fallback below.
                        controller.search(text, 0);
                        setHotWords(false);
                        break;
                    }
                }
                setOnHomeSearchBarClick("");
            }
            break;
            // Tapping the bar body opens the search page filled in with the shown word, or empty
            // when only the hint is shown.
            case R.id.home_page_bar: {
                String text = searchEditText.getText().toString();
                if (TextUtils.isEmpty(text) || text.equals(getResources().getString(R.string.addressbar_hint))) {
                    setOnHomeSearchBarClick("");
                } else {
                    setOnHomeSearchBarClick(text);
                }
            }
            break;
            // Casts the context to Activity, so this bar must be created with an Activity context
            // or the voice tap throws.
            case R.id.voice_icon: {
                IntentUtils.startVoiceSearch((Activity) context);
                StatsLogger.log(context, 11153, 1);
                Analytics.logClick("voice_search");
            }
            break;
            default:
                break;
        }
    }

    /**
     * Opens the search page with url and tells the controller about the click, then draws a new
     * hot word, sets SuperBrowserActivity.openSource to 2 and logs the click.
     */
    public void setOnHomeSearchBarClick(String url) {
        if (DeviceUtils.isLowEndDevice()) {
            if (controller != null) {
                controller.openSearchPage(url);
            }
        } else {
            if (controller != null) {
                controller.openSearchPage(url);
            }
        }

        if (controller != null) {
            controller.onSearchBarClicked();
        }
        setHotWords(false);
        StatsLogger.log(context, 11152, 1);
        SuperBrowserActivity.openSource = 2;
        Analytics.logClick("home_search_bar");
    }

    public interface HomeSearchBarClickListener {

    }
}

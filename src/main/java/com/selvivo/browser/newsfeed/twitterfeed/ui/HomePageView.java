/*
 * HomePageView builds a ListView whose one header holds the weather card, a spacer for the search
 * bar, the navigation view and the most-visited view, with HomeFeedAdapter rows below it. While
 * the list scrolls, it reports the spacer's on-screen position to the ScrollListener, or -1 once
 * the header is no longer the first row. The SearchListener given to setController is shared by
 * both header views, and feed clicks open the row's url through it. When showPending has been set,
 * resume clears it and runs one full refresh.
 */
package com.selvivo.browser.newsfeed.twitterfeed.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.selvivo.browser.homepage.HomeMostVisitView;
import com.selvivo.browser.pro.R;
import com.selvivo.browser.weather.WeatherView;

import java.util.List;

import unnamed.HomeFeedAdapter;
import unnamed.HotSizeItem;
import unnamed.ScrollListener;
import unnamed.SearchListener;

// The first home page: a list whose header holds the weather, the search bar's place, the top
// sites and the most visited pages, followed by the feed.
public class HomePageView extends FrameLayout implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener {
    public ListView recyclerView;
    public HomeFeedAdapter feedAdapter;
    public HomeNavigationView navigationView;
    public HomeMostVisitView mostVisitView;
    public WeatherView weatherView;
    public boolean resumed = true;
    /**
     * Nothing in this class sets it true; resume() clears it and then calls refresh(true) exactly
     * once.
     */
    public boolean showPending = false;
    public boolean tallScreen;
    public boolean voiceSupported;
    /**
     * Pixels the header has scrolled past the list's top. It is updated only while the header is
     * the first visible row and keeps its last value after that.
     */
    public int scrollY;
    public View fullScreenView;
    private View header;
    private View searchBarSpace;
    private ScrollListener scrollListener;
    private SearchListener controller;

    public HomePageView(Context context, ScrollListener scrollListener) {
        super(context);
        this.scrollListener = scrollListener;
        recyclerView = new ListView(context);
        recyclerView.setDivider(null);
        recyclerView.setVerticalScrollBarEnabled(false);
        // attachToRoot is false, so the header gets the list's layout params but is added only by
        // addHeaderView below.
        header = LayoutInflater.from(context).inflate(R.layout.home_page_header, recyclerView, false);
        weatherView = (WeatherView) header.findViewById(R.id.home_weather_view);
        searchBarSpace = header.findViewById(R.id.home_search_bar_space);
        navigationView = (HomeNavigationView) header.findViewById(R.id.home_navigation_view);
        mostVisitView = (HomeMostVisitView) header.findViewById(R.id.home_most_visit_view);
        // With null data and isSelectable false, the header takes no clicks or selection, so
        // onItemClick only ever sees feed rows.
        recyclerView.addHeaderView(header, null, false);
        feedAdapter = new HomeFeedAdapter(context);
        recyclerView.setAdapter(feedAdapter);
        recyclerView.setOnScrollListener(this);
        recyclerView.setOnItemClickListener(this);
        addView(recyclerView);
        // The first load is always full, so the feed loads even if the adapter has not marked
        // itself for refresh.
        refresh(true);
    }

    public void setFullScreenView(View view) {
        fullScreenView = view;
        // The list takes the touches; the full-screen view still hears of each.
        recyclerView.setOnTouchListener((OnTouchListener) view);
    }

    public void setTallScreen(boolean tall) {
        tallScreen = tall;
        // A tall screen gives the site grid two rows, otherwise one. notifyDataSetChanged makes
        // the grid lay out again with the new count.
        navigationView.rows = tall ? 2 : 1;
        navigationView.siteAdapter.notifyDataSetChanged();
    }

    public void setController(SearchListener controller) {
        this.controller = controller;
        navigationView.controller = controller;
        mostVisitView.controller = controller;
    }

    public void setVoiceSupport(boolean supported) {
        voiceSupported = supported;
    }

    // Reloads the top sites and most visited; the feed when asked or marked, the weather when marked.
    public void refresh(boolean full) {
        navigationView.load();
        mostVisitView.load();
        if (full || feedAdapter.needsRefresh) {
            feedAdapter.load();
        }
        if (weatherView.needsRefresh) {
            weatherView.refresh();
        }
    }

    public void pause() {
        resumed = false;
    }

    public void resume() {
        resumed = true;
        if (showPending) {
            showPending = false;
            refresh(true);
        }
    }

    public List<HotSizeItem> getHomeHotSizeListData() {
        return feedAdapter.items;
    }

    @Override public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The list also reports when the listener is set, before the page is in the pager.
        if (getParent() == null) {
            return;
        }
        // -1 tells the listener the header, and so the spacer, has left the list.
        int position = -1;
        // The header is measured only while it is the first row and still attached to the list.
        if (firstVisibleItem == 0 && header.getParent() != null) {
            // Example: after a 120 px scroll the header top is -120; with the spacer 150 px into
            // the header, position is 30 and scrollY is 120.
            position = header.getTop() + searchBarSpace.getTop();
            scrollY = -header.getTop();
        }
        scrollListener.onHomeScrolled(position, searchBarSpace.getTop());
    }

    @Override public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // getItemAtPosition on the parent allows for the header row, so position maps straight to
        // a feed item. Each feed item is cast to HotSizeItem.
        HotSizeItem item = (HotSizeItem) parent.getItemAtPosition(position);
        // A click before setController is ignored.
        if (controller != null) {
            controller.loadUrl(item.url);
        }
    }
}

/*
 * Hosts the browser home page in a ViewPager, with a floating search bar and a page indicator
 * above it; the pager's adapter serves views from pageViews, which the constructor fills with a
 * single HomePageView. Showing and hiding drive two timers: homeVisibleSince counts whole seconds
 * shown for StatsLogger, and pageViewStartTime measures a session length plus the idle gap since
 * the last hide for Analytics. Both timers start in onHomeShown or setHomeVisible and are closed
 * by onHomeHidden. Scroll callbacks from the home page and the pager move the search bar up and
 * down. Night mode reaches child views only once themeApplied is true, and thumbnails are taken by
 * one of two Thumbnailer instances, picked by the incognito flag read from the controller's
 * session.
 */
package com.selvivo.browser.homepage;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.selvivo.browser.newsfeed.twitterfeed.ui.HomePageView;
import com.selvivo.browser.pro.R;
import com.selvivo.browser.weather.WeatherView;
import com.selvivo.browser.widgets.SuperBrowserViewPagerIndicator;

import java.util.ArrayList;
import java.util.List;

import unnamed.Analytics;
import unnamed.PageTracker;
import unnamed.Thumbnailer;
import unnamed.HotSizeItem;
import unnamed.SearchListener;
import unnamed.Constants;
import unnamed.SearchConfig;
import unnamed.SearchSession;
import unnamed.HomeFeedAdapter;
import unnamed.ScrollListener;
import unnamed.ThemeUtils;
import unnamed.PrefsHelper;
import unnamed.AppSettings;
import unnamed.StatsLogger;
import unnamed.DialogManager;
import android.support.v4.view.PagerAdapter;

public class HomeScrollView extends FrameLayout implements ScrollListener, ViewPager.OnPageChangeListener, View.OnTouchListener {
    public ViewPager viewPager;
    public HomePageView homePageView;
    public boolean nightMode = false;
    /**
     * Read by onHomeShown to decide whether to refresh and start timing; setHomeVisible and the
     * fade-out animation keep it in step with visibility.
     */
    public boolean homeVisible = true;
    /**
     * Gates the refresh in onHomeShown and all child theming in applyNightMode; nothing in this
     * class sets it, so it must be set from outside before those paths do anything.
     */
    public boolean themeApplied = false;
    /**
     * Backing list for HomePagerAdapter: the index equals the pager position, so getCount and
     * instantiateItem read it directly.
     */
    private ArrayList<View> pageViews = new ArrayList<>(2);
    private HomePagerAdapter pagerAdapter;
    private int statusBarHeight;
    /**
     * Passed to the indicator; the constructor replaces the initial 2 with 1 to match the single
     * view placed in pageViews.
     */
    private int pageCount = 2;
    private Context context;
    private SuperBrowserViewPagerIndicator pagerIndicator;
    private boolean needsRefresh = false;
    /**
     * Last position reported by onPageSelected; search-bar moves and home refreshes happen only
     * while it is 0.
     */
    private int currentPage = 0;
    /**
     * Offset last applied to the search bar by onHomeScrolled; it is copied into searchBarStartY
     * when a page drag begins.
     */
    private int searchBarOffset = 0;
    private HomeSearchBar searchBar;
    private boolean hasFinishedLoad = false;
    private int lastPosition = 0;
    /**
     * One capturer per browsing mode, so normal and incognito thumbnails and their scroll
     * positions stay separate; both are created in onFinishInflate.
     */
    private Thumbnailer normalThumbnailer;
    private Thumbnailer incognitoThumbnailer;
    private SearchListener controller;
    /**
     * Cached from the controller's current session config in updateHomeContent; selects the
     * thumbnailer in refreshThumbnail.
     */
    private boolean isIncognito = false;

    private HomeScrollCallback visibilityCallback = new HomeScrollCallback() {
    };
    private HomeSearchBar.HomeSearchBarClickListener searchBarClickListener = new HomeSearchBar.HomeSearchBarClickListener() {
    };

    // Time at which the home page became visible
    private long homeVisibleSince = 0L;

    // Session length tracking of the home page
    private long pageViewStartTime;
    /**
     * Gap between the stored hide time and the current session start, reported together with the
     * session length.
     */
    private long idleDuration;

    public HomeScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.pageCount = 1;
        this.statusBarHeight = Constants.statusBarHeight;

        // Inflates with attachToRoot true, so the search bar, indicator and pager looked up below
        // are children of this view and only exist after this call.
        LayoutInflater.from(context).inflate(R.layout.home_scroll_view, this, true);
        setBackgroundColor(Color.WHITE);
        setVerticalScrollBarEnabled(false);

        this.homePageView = new HomePageView(context, this);
        this.homePageView.setFullScreenView(this);

        searchBar = (HomeSearchBar) findViewById(R.id.home_search_bar);
        searchBar.setSearchBarClickListener(searchBarClickListener);
        pagerIndicator = (SuperBrowserViewPagerIndicator) findViewById(R.id.home_pager_indicator);
        pagerAdapter = new HomePagerAdapter();
        viewPager = (ViewPager) findViewById(R.id.home_view_pager);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(this);

        // The adapter was attached while the list was empty, so the pager needs
        // notifyDataSetChanged to create the home page item.
        pageViews.add(0, homePageView);

        pagerAdapter.notifyDataSetChanged();
        viewPager.setCurrentItem(0);
        pagerIndicator.setPages(pageCount, 0);
    }

    /**
     * Depends on homePageView and searchBar having been built in the constructor, which runs
     * first. The thumbnailers and the touch listener are also set up here.
     */
    @Override protected void onFinishInflate() {
        super.onFinishInflate();
        refreshNightMode();
        normalThumbnailer = new Thumbnailer(context, this);
        incognitoThumbnailer = new Thumbnailer(context, this);
        setOnTouchListener(this);
    }

    public final void refreshNightMode() {
        updateLayoutHeights(AppSettings.getInstance(context).nightMode);
    }

    // Sets the minimum height of the home page and the search bar width from the screen size.
    public final void updateLayoutHeights(boolean nightMode) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        int height, width;
        height = metrics.heightPixels;
        width = metrics.widthPixels;

        // Night mode subtracts 112dp instead of 137dp. For example, a 1920px-tall screen at
        // density 3 gets a minimum height of 1920-336=1584 in night mode and 1920-411=1509
        // otherwise.
        if (nightMode) {
            homePageView.setMinimumHeight(height - DialogManager.dpToPx(context, 112.0F));
        } else {
            homePageView.setMinimumHeight(height - DialogManager.dpToPx(context, 137.0F));
        }
        // A screen counts as tall when its height exceeds 1.2 times its width: 1920 >
        // 1080*1.2=1296 in portrait, while 1080 > 2304 fails in landscape.
        if (height > width * 1.2) {
            homePageView.setTallScreen(true);
            searchBar.setSearchBarWidth(width);
        } else {
            homePageView.setTallScreen(false);
            searchBar.setSearchBarWidth(width);
        }
    }

    /**
     * Forwards the same SearchListener to both children so taps in either reach it; children that
     * are still null are skipped.
     */
    public void setController(SearchListener controller) {
        this.controller = controller;
        if (homePageView != null) {
            homePageView.setController(controller);
        }
        if (searchBar != null) {
            searchBar.setController(controller);
        }
    }

    /**
     * Leaves isIncognito unchanged if the controller, session or config is null. The home page is
     * refreshed only while page 0 is selected, and the search bar gets the stored nightMode field,
     * not a new value.
     */
    public final void updateHomeContent(boolean themePickerVisible) {
        if (controller != null) {
            SearchSession session = controller.getCurrentSession();
            if (session != null) {
                SearchConfig config = session.config;
                if (config != null) {
                    isIncognito = config.incognito;
                }
            }
        }
        if (homePageView != null && currentPage == 0) {
            homePageView.refresh(themePickerVisible);
        }
        if (searchBar != null) {
            searchBar.applyNightMode(nightMode);
        }
    }

    /**
     * Refreshes only when the theme is applied, the pager is on page 0 and the home is visible.
     * Because of the zero check, repeated calls keep the earliest visible-since time, and
     * beginSession applies the same kind of guard to its own start time.
     */
    public final void onHomeShown() {
        if (themeApplied && viewPager.getCurrentItem() == 0 && homeVisible && homePageView != null) {
            homePageView.refresh(true);
        }

        // Track home page views
        if (homeVisible) {
            if (this.homeVisibleSince == 0L) {
                this.homeVisibleSince = System.currentTimeMillis();
            }
            beginSession();
        }
    }

    /**
     * Sets showPending to the opposite of the home page's resumed flag.
     */
    public final void toggleHomePageFlag() {
        if (homePageView != null) {
            HomePageView homePage = homePageView;
            if (!homePage.resumed) {
                homePage.showPending = true;
            } else {
                homePage.showPending = false;
            }
        }
    }

    /**
     * The background and the nightMode field change on every call, but children are restyled only
     * when themeApplied is true. A call made earlier leaves the children in their old theme until
     * this runs again.
     */
    public final void applyNightMode(boolean nightMode) {
        int nightSelector = R.drawable.selector_bg_white;
        if (nightMode) {
            setBackgroundColor(Color.BLACK);
        } else {
            setBackgroundColor(Color.WHITE);
        }
        this.nightMode = nightMode;
        if (themeApplied) {
            HomePageView homePage = homePageView;
            homePage.navigationView.siteAdapter.setNightMode(nightMode);
            HomeMostVisitView mostVisitView = homePage.mostVisitView;
            if (mostVisitView.adapter != null) {
                mostVisitView.adapter.setNightMode(nightMode);
            }
            if (nightMode) {
                mostVisitView.moreButton.setBackgroundResource(R.drawable.selector_bg_white);
                mostVisitView.moreButton.setTextColor(-7233879);
            } else {
                mostVisitView.moreButton.setBackgroundResource(R.drawable.selector_bg);
                mostVisitView.moreButton.setTextColor(Color.DKGRAY);
            }
            WeatherView weatherView = homePage.weatherView;
            ThemeUtils.applyTheme(weatherView.temperatureText, nightMode);
            ThemeUtils.applyTheme(weatherView.cityText, nightMode);
            ThemeUtils.applyTheme(weatherView.weatherText, nightMode);
            ThemeUtils.applyTheme(weatherView.unitText, nightMode);
            ThemeUtils.applyTheme(weatherView.dateText, nightMode);
            ThemeUtils.applyIconTheme(weatherView.weatherIcon, nightMode, false);
            weatherView.refreshButton.setBackgroundResource(!nightMode ? R.drawable.selector_bg : nightSelector);
            weatherView.nightMode = nightMode;
            HomeFeedAdapter feedAdapter = homePage.feedAdapter;
            feedAdapter.nightMode = nightMode;
            feedAdapter.notifyDataSetChanged();

            searchBar.applyNightMode(nightMode);
            if (nightMode) {
                searchBar.setBackgroundColor(Color.BLACK);
            } else {
                searchBar.setBackgroundColor(Color.WHITE);
            }

            if (pagerIndicator != null) {
                SuperBrowserViewPagerIndicator indicator = pagerIndicator;
                indicator.nightMode = this.nightMode;
                // Children are recoloured only when the indicator reports more than one page; each
                // ImageView child takes its colour from the indicator's updated nightMode.
                if (indicator.pageCount > 1) {
                    int childCount = indicator.getChildCount();
                    for (int index = 0; index < childCount; index++) {
                        View child = indicator.getChildAt(index);
                        if (child instanceof ImageView) {
                            indicator.setIndicatorColor((ImageView) child);
                        }
                    }
                }
            }
        }
    }

    public void setVoiceSupport(boolean supported) {
        if (homePageView != null) {
            homePageView.setVoiceSupport(supported);
        }
        if (searchBar != null) {
            searchBar.setVoiceSupport(supported);
        }
    }

    /**
     * Uses the incognito flag cached by updateHomeContent, so a mode switch is reflected only
     * after that method has run.
     */
    public final void refreshThumbnail() {
        if (isIncognito) {
            if (incognitoThumbnailer != null) {
                incognitoThumbnailer.capture();
            }
        } else {
            if (normalThumbnailer != null) {
                normalThumbnailer.capture();
            }
        }
    }

    /**
     * Returns the scroll offset recorded by the thumbnailer for the requested mode, or 0 if that
     * thumbnailer does not exist yet.
     */
    public final int getThumbnailScroll(boolean isIncognito) {
        int scroll = 0;
        if (!isIncognito && normalThumbnailer != null) {
            scroll = normalThumbnailer.scrollY;
        } else if (isIncognito && incognitoThumbnailer != null) {
            scroll = incognitoThumbnailer.scrollY;
        }
        return scroll;
    }

    /**
     * Returns null until onFinishInflate has created the normal thumbnailer.
     */
    public Bitmap getThumbnail() {
        Bitmap bitmap = null;
        if (normalThumbnailer != null) {
            bitmap = normalThumbnailer.getBitmap();
        }
        return bitmap;
    }

    public Bitmap getThumbnailForIncognitoMode() {
        Bitmap bitmap = null;
        if (incognitoThumbnailer != null) {
            bitmap = incognitoThumbnailer.getBitmap();
        }
        return bitmap;
    }

    /**
     * Closes both timers. Visible time is logged only when at least one whole second has passed,
     * because integer division truncates: 1999 ms gives 1, while 999 ms gives 0 and nothing is
     * logged. A clock that has moved backwards also logs nothing. The hide time is saved both in
     * memory and in preferences, and beginSession later reads the in-memory copy.
     */
    public final void onHomeHidden() {
        // Track home page views
        if (homeVisibleSince > 0L) {
            long current = System.currentTimeMillis();
            if (current > homeVisibleSince) {
                int seconds = (int) ((current - homeVisibleSince) / 1000L);
                if (seconds > 0) {
                    StatsLogger.log(context, 13010, seconds);
                }
            }
            // Reset so the next show starts a fresh interval.
            homeVisibleSince = 0L;
        }

        // Save the time the home page was hidden
        long currentTime = System.currentTimeMillis();
        AppSettings settings = AppSettings.getInstance(context);
        settings.lastHomeHideTime = currentTime;
        PrefsHelper.putLong(settings.context, "home_page_last_hide_time", currentTime);

        // Measure session length of the home page, ignoring sessions longer than a week
        if (pageViewStartTime > 0L) {
            long sessionDuration = currentTime - pageViewStartTime;
            if (sessionDuration >= 0L && sessionDuration <= 604800000L) {
                Analytics.logSession("home_page", sessionDuration, idleDuration);
            }
            // Cleared even when the duration was out of range, so the next beginSession starts a
            // new session.
            pageViewStartTime = 0L;
        }
    }

    // Start measuring home page session time.
    private void beginSession() {
        // The guard makes repeated show calls within one visible period do nothing, which keeps
        // the first start time and notifies the controller only once.
        if (pageViewStartTime == 0L) {
            pageViewStartTime = System.currentTimeMillis();

            // Time since the home page was last hidden, up to a week
            long lastHomeHideTime = AppSettings.getInstance(context).lastHomeHideTime;
            // For example, a hide 300000 ms before this start gives an idleDuration of 300000. A
            // hide time later than now gives a negative value, and a gap above 604800000 ms (7
            // days) is also reset to 0.
            idleDuration = pageViewStartTime - lastHomeHideTime;
            if (idleDuration < 0L || idleDuration > 604800000L) {
                idleDuration = 0L;
            }
            AppSettings.getInstance(context).setHomePageTimestamp(0L);

            if (controller != null) {
                controller.onHomePageShown();
            }
        }
    }

    public void setHomeVisible(boolean visible) {
        if (visible) {
            // Alpha is reset first because setHomeGoneWithAnim leaves it at 0; after that the
            // children resume, the content refreshes and the timers start.
            this.setAlpha(1);
            homeVisible = true;
            setVisibility(View.VISIBLE);
            resumeHomePage();
            updateHomeContent(themeApplied);

            // Track home page views
            if (homeVisibleSince == 0L) {
                homeVisibleSince = System.currentTimeMillis();
            }
            beginSession();
        } else {
            homeVisible = false;
            setVisibility(View.GONE);
            // On hide, the home page is paused before onHomeHidden closes the timers.
            pauseHomePage();
            onHomeHidden();
        }
    }

    /**
     * Fades alpha from 1 to 0 over duration ms and only hides and pauses once the fade ends, so
     * homeVisible stays true during the fade; setHomeVisible(true) restores alpha to 1.
     */
    public void setHomeGoneWithAnim(int duration) {
        final ObjectAnimator animator = ObjectAnimator.ofFloat(this, "Alpha", 1f, 0f);
        animator.setDuration(duration);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.start();
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                homeVisible = false;
                setVisibility(View.GONE);
                pauseHomePage();
                onHomeHidden();
            }
        });
    }

    public final void pauseHomePage() {
        if (homePageView != null) {
            homePageView.pause();
        }
    }

    public final void resumeHomePage() {
        if (homePageView != null) {
            homePageView.resume();
        }
    }

    public final void refreshWeatherView() {
        if (homePageView != null) {
            HomePageView homePage = homePageView;
            if (homePage.weatherView != null) {
                homePage.weatherView.refresh();
            }
        }
    }

    /**
     * When the bar sits at or above the top, returns just the status bar height. Otherwise it adds
     * 12dp: with y=100px, a 72px status bar and density 3, the result is 100+72+36=208.
     */
    public int getSearchBarPosition() {
        int position = (int) searchBar.getY();
        if (position <= 0) {
            return statusBarHeight;
        }
        return position + statusBarHeight + DialogManager.dpToPx(context, 12.0F);
    }

    /**
     * Throttles with the feed adapter's lastShowReportTime, so a call within 1000 ms of the last
     * report is dropped. If the clock reads earlier than the stored time, the report goes ahead,
     * so a clock set back cannot block reporting.
     */
    public final void reportHomePageShow() {
        if (homePageView != null) {
            HomePageView homePage = homePageView;
            if (homePage.feedAdapter != null) {
                HomeFeedAdapter feedAdapter = homePage.feedAdapter;
                long currentTime = System.currentTimeMillis();
                // Report at most once per second
                if (currentTime < feedAdapter.lastShowReportTime || currentTime - feedAdapter.lastShowReportTime >= 1000L) {
                    StatsLogger.log(feedAdapter.context, 11733, 1);
                    Analytics.logShow("show_home_page");
                    PageTracker.getInstance().onPageShow("HomePageView");
                    feedAdapter.lastShowReportTime = currentTime;
                }
            }
        }
    }

    public final void setHotWordsEnabled(boolean hotWordsEnabled) {
        if (searchBar != null) {
            searchBar.setHotWords(hotWordsEnabled);
        }
    }

    /**
     * Tells the controller about each touch and returns false, so the event is not consumed and
     * this view's own touch handling still runs.
     */
    @Override public boolean onTouch(View view, MotionEvent ev) {
        if (controller != null) {
            controller.onHomeTouch();
        }

        return false;
    }

    /**
     * Only operation type 4104 flags the weather view for refresh; all other values are ignored.
     */
    public final void markWeatherRefresh(int operationType) {
        if (homePageView != null && operationType == 4104) {
            HomePageView homePage = homePageView;
            if (operationType == 4104 && homePage.weatherView != null) {
                homePage.weatherView.needsRefresh = true;
            }
        }
    }

    public List<HotSizeItem> getHomeHotSizeListData() {
        if (null != homePageView) {
            return homePageView.getHomeHotSizeListData();
        }
        return null;
    }

    // Moves the search bar with the home page scroll, clamped to [0, offset].
    @Override public final void onHomeScrolled(int position, int offset) {
        if (currentPage == 0) {
            // Clamped as the existing comment says. With an offset of 150, position -20 puts the
            // bar at 0, 80 at 80 and 400 at 150; searchBarOffset records the same value for the
            // next page drag.
            if (position <= 0) {
                // scrolled to the top
                searchBar.setY(0);
                searchBarOffset = 0;
            } else if (position > offset) {
                searchBar.setY(offset);
                searchBarOffset = offset;
            } else {
                searchBar.setY(position);
                searchBarOffset = position;
            }
        }
    }

    /**
     * Offset captured when a page drag starts; onPageScrolled moves the bar from here toward 0.
     */
    private int searchBarStartY = 0;

    public final void nudgeScroll() {
        homePageView.recyclerView.smoothScrollBy(0, -1);
    }

    @Override public final void onPageScrollStateChanged(int state) {
        // The offset is captured at drag start so onPageScrolled has a fixed origin.
        if (state == ViewPager.SCROLL_STATE_DRAGGING && currentPage == 0) {
            searchBarStartY = searchBarOffset;
        } else if (state == ViewPager.SCROLL_STATE_IDLE && currentPage == 0) {
            homePageView.resume();
        }
    }

    // Slides the search bar back to the top while swiping between pages.
    @Override public final void onPageScrolled(int position, float percentage, int distance) {
        // Linear interpolation: from a start of 150 at percentage 0.4, the bar sits at 150-60=90.
        // Percentage 0 is skipped, which leaves the bar where it is instead of moving it back to
        // the start offset.
        if (percentage != 0) {
            float target = searchBarStartY - searchBarStartY * percentage;
            searchBar.setY(target);
        }
    }

    /**
     * Selecting page 1 pauses the home page, and any other page marks the feed for refresh.
     * currentPage is updated afterwards, so the scroll handlers act on the new page from then on.
     */
    @Override public final void onPageSelected(int position) {
        if (position == 1) {
            if (homePageView != null) {
                homePageView.pause();
            }
        } else {
            if (homePageView != null && homePageView.feedAdapter != null) {
                homePageView.feedAdapter.needsRefresh = true;
            }
        }

        currentPage = position;
        if (pagerIndicator != null) {
            pagerIndicator.setPages(pageCount, position);
        }
    }

    /**
     * Uses the views in pageViews themselves as the page keys, which is why isViewFromObject
     * compares by identity.
     */
    final class HomePagerAdapter extends PagerAdapter {

        @Override public final int getCount() {
            return pageViews.size();
        }

        @Override public final boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override public final void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        /**
         * Adds the stored view to the pager at full size and returns that same view as its key.
         */
        @Override public final Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(pageViews.get(position), new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return pageViews.get(position);
        }

        /**
         * POSITION_NONE makes the pager drop and re-create its pages on every
         * notifyDataSetChanged, so changes to pageViews are picked up.
         */
        @Override public final int getItemPosition(Object object) {
            return POSITION_NONE;
        }

    }

    public static interface HomeScrollCallback {
    }
}

/*
 * Drives the home page inside a fully set-up SuperBrowserActivity. It covers layout sizes, clicks
 * that reach the web view and the search page, night-mode colouring, show and hide timing with
 * their counters, focus handling, thumbnails, and how the search bar tracks scrolling. setUp finds
 * the HomeScrollView and its HomeSearchBar in the activity layout. The static stat and idle
 * helpers are also used by HomeSearchBarTest. Animations are advanced on the paused main looper,
 * but real sleeps are used where the page reads the wall clock.
 */
package com.selvivo.browser.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvivo.browser.main.SuperBrowserActivity;
import com.selvivo.browser.pro.R;
import com.selvivo.browser.widgets.SuperBrowserViewPagerIndicator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

import unnamed.AppSettings;
import unnamed.Constants;
import unnamed.DialogManager;
import unnamed.WeatherService;

@RunWith(RobolectricTestRunner.class)
public class HomeScrollViewTest {
    private SuperBrowserActivity activity;
    private HomeScrollView home;
    private HomeSearchBar bar;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(SuperBrowserActivity.class).setup().get();
        home = (HomeScrollView) activity.findViewById(R.id.home_view);
        bar = (HomeSearchBar) home.findViewById(R.id.home_search_bar);
    }

    static int stat(SuperBrowserActivity activity, int id) {
        // Same counter read as in the other tests. Mode 0 is MODE_PRIVATE, and a missing key gives
        // 0.
        return activity.getSharedPreferences("stat_logger", 0).getInt(String.valueOf(id), 0);
    }

    static void idle(long ms) {
        // Advances the paused main looper by the given time, running the posted work and animation
        // frames that fall due in that span.
        shadowOf(Looper.getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS);
    }

    @Test
    public void homePageShowsInTheMainWindow() {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        assertEquals(View.VISIBLE, home.getVisibility());
        assertEquals(1, home.viewPager.getAdapter().getCount());
        assertEquals(home.homePageView, home.viewPager.getChildAt(0));
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.home_pager_indicator).getVisibility());
        // The page's minimum height is the display height less 137 dp. At a density of 2, 137 dp
        // is 274 px, so a 1280 px display gives 1006.
        assertEquals(metrics.heightPixels - DialogManager.dpToPx(activity, 137), home.homePageView.getMinimumHeight());
        // The bar spans the display width less a 12 dp margin on each side.
        assertEquals(metrics.widthPixels - 2 * DialogManager.dpToPx(activity, 12),
                bar.findViewById(R.id.home_page_bar).getLayoutParams().width);
        assertEquals(2, home.homePageView.navigationView.rows);
        // The controller reaches the page (a top site opens) ...
        ViewGroup row = (ViewGroup) home.homePageView.navigationView.getChildAt(0);
        // The first cell of the first row is the first top site, and clicking it must load that
        // site in the activity's web view.
        row.getChildAt(0).performClick();
        assertEquals("https://www.google.com", shadowOf(activity.webView).getLastLoadedUrl());
        // ... and the bar (the search page opens).
        activity.showHome();
        bar.findViewById(R.id.home_page_bar).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.search_page).getVisibility());
    }

    @Test
    public void nightModeRecoloursOnceAThemeIsApplied() {
        SuperBrowserViewPagerIndicator indicator = (SuperBrowserViewPagerIndicator) home.findViewById(R.id.home_pager_indicator);
        // With themeApplied false, applyNightMode only sets the scroll view's own background. The
        // feed adapter stays in day mode.
        home.themeApplied = false;
        home.applyNightMode(true);
        assertEquals(Color.BLACK, ((ColorDrawable) home.getBackground()).getColor());
        assertFalse(home.homePageView.feedAdapter.nightMode);

        // The main screen applies its theme on resume; night mode then reaches the children.
        AppSettings.getInstance(activity).setNightMode(true);
        // setPages(2, 0) creates the indicator dots, so a first dot exists to check. The stored
        // night setting plus applyTheme is the path that reaches every child.
        indicator.setPages(2, 0);
        activity.applyTheme();
        assertTrue(home.homePageView.navigationView.siteAdapter.nightMode);
        assertTrue(home.homePageView.mostVisitView.adapter.nightMode);
        assertEquals(-7233879, home.homePageView.mostVisitView.moreButton.getCurrentTextColor());
        assertEquals(-7233879, home.homePageView.weatherView.temperatureText.getCurrentTextColor());
        assertNotNull(home.homePageView.weatherView.weatherIcon.getColorFilter());
        assertTrue(home.homePageView.feedAdapter.nightMode);
        assertEquals(Color.BLACK, ((ColorDrawable) bar.getBackground()).getColor());
        GradientDrawable dot = (GradientDrawable) ((ImageView) indicator.getChildAt(0)).getDrawable();
        assertEquals(0xFF919191, dot.getColor().getDefaultColor());

        // Turning night mode off restores the day text colour and removes the weather icon's
        // filter.
        home.applyNightMode(false);
        assertEquals(-12303292, home.homePageView.weatherView.temperatureText.getCurrentTextColor());
        assertNull(home.homePageView.weatherView.weatherIcon.getColorFilter());
    }

    @Test
    public void hidingLogsTheShownSecondsAndTheHideTime() throws Exception {
        // The page keeps real time: shown 1.2 s from the first show, 0.6 s from the second.
        Thread.sleep(600);
        // onHomeShown restarts the shown-time clock. Hiding afterwards logs one count under 13010
        // and stores the hide time both in AppSettings and in the default preferences.
        home.onHomeShown();
        Thread.sleep(600);
        home.setHomeVisible(false);
        assertEquals(View.GONE, home.getVisibility());
        assertFalse(home.homePageView.resumed);
        assertEquals(1, stat(activity, 13010));
        long hidden = AppSettings.getInstance(activity).lastHomeHideTime;
        assertTrue(hidden > 0);
        assertEquals(hidden, PreferenceManager.getDefaultSharedPreferences(activity).getLong("home_page_last_hide_time", 0));

        // Showing the page again resumes it.
        home.setHomeVisible(true);
        assertTrue(home.homePageView.resumed);
        assertEquals(View.VISIBLE, home.getVisibility());
        // The page stays marked visible while the 200 ms animation runs. Only after idle(500) has
        // passed its end is the view gone and the page paused.
        home.setHomeGoneWithAnim(200);
        assertTrue(home.homeVisible);
        idle(500);
        assertEquals(View.GONE, home.getVisibility());
        assertFalse(home.homePageView.resumed);
    }

    @Test
    public void aFingerOnTheListTakesTheFocusOffTheAddressBar() {
        // The address input takes focus first, so the touch has focus to clear.
        activity.addressBar.addressInput.requestFocus();
        assertTrue(activity.addressBar.addressInput.hasFocus());
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point form one tap. Dispatching both through the recycler
        // view must take focus off the address input.
        home.homePageView.recyclerView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        home.homePageView.recyclerView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
        assertFalse(activity.addressBar.addressInput.hasFocus());
    }

    @Test
    public void comingBackHomeResumesThePage() {
        // Opening a page pauses the home page, and the dock's home button must resume it.
        activity.openPage("http://away.test/");
        assertFalse(home.homePageView.resumed);
        activity.menuBar.findViewById(R.id.home).performClick();
        assertTrue(home.homePageView.resumed);
    }

    @Test
    public void thumbnailsFollowTheCurrentTab() {
        // No thumbnail exists until refreshThumbnail draws one. While the normal tab is current,
        // the incognito thumbnail stays null and the thumbnail scroll is 0.
        assertNull(home.getThumbnail());
        home.refreshThumbnail();
        assertNotNull(home.getThumbnail());
        assertNull(home.getThumbnailForIncognitoMode());
        assertEquals(0, home.getThumbnailScroll(true));

        // After switching the config to incognito and updating the content, the next refresh fills
        // the incognito thumbnail.
        activity.config.incognito = true;
        home.updateHomeContent(false);
        home.refreshThumbnail();
        assertNotNull(home.getThumbnailForIncognitoMode());
    }

    @Test
    public void searchBarFollowsTheScrollAndWeatherRefreshes() {
        // The bar's y follows the scroll clamped to 0..limit: 200 with a limit of 150 gives 150,
        // and -5 gives 0.
        home.onHomeScrolled(200, 150);
        assertEquals(150, bar.getY(), 0);
        home.onHomeScrolled(-5, 150);
        assertEquals(0, bar.getY(), 0);
        home.onHomeScrolled(150, 150);
        // During a page drag at offset 0.4, the bar ends at 90, which is 150 × (1 − 0.4).
        home.onPageScrollStateChanged(1);
        home.onPageScrolled(0, 0.4F, 0);
        assertEquals(90, bar.getY(), 0);
        assertTrue(Constants.statusBarHeight > 0);
        // The reported search bar position is the bar's y plus the status bar height plus a 12 dp
        // margin.
        assertEquals(90 + Constants.statusBarHeight + DialogManager.dpToPx(activity, 12), home.getSearchBarPosition());

        // The main screen reported the page when it showed it; again within a second is dropped.
        assertEquals(1, stat(activity, 11733));
        home.reportHomePageShow();
        assertEquals(1, stat(activity, 11733));
        // Moving the last report time back by 1000 ms lets the next report through.
        home.homePageView.feedAdapter.lastShowReportTime -= 1000;
        home.reportHomePageShow();
        assertEquals(2, stat(activity, 11733));

        WeatherService.Weather weather = new WeatherService.Weather();
        weather.city = "Oslo";
        WeatherService.current = weather;
        // Code 4103 leaves the weather view unmarked, while 4104 marks it for refresh.
        // refreshWeatherView reads WeatherService.current, so that value is set before the call.
        // After the refresh, the city text is shown and the mark is cleared.
        home.markWeatherRefresh(4103);
        assertFalse(home.homePageView.weatherView.needsRefresh);
        home.markWeatherRefresh(4104);
        assertTrue(home.homePageView.weatherView.needsRefresh);
        home.refreshWeatherView();
        WeatherService.current = null;
        assertEquals("Oslo", home.homePageView.weatherView.cityText.getText().toString());
        assertFalse(home.homePageView.weatherView.needsRefresh);
    }
}

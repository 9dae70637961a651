/*
 * Follows a new top site from the home grid's "+" cell, through HomeTopSiteAddActivity and back.
 * The typed host is stored as a title|url entry and appears as a clickable cell once the browser
 * resumes. findText walks the view tree depth first and returns the first TextView whose text
 * matches exactly, or null when none does.
 */
package com.selvivo.browser.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.selvivo.browser.main.SuperBrowserActivity;
import com.selvivo.browser.newsfeed.twitterfeed.ui.HomeNavigationView;
import com.selvivo.browser.pro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class HomeTopSiteAddActivityTest {

    static TextView findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void addCellOpensScreenAndTypedSiteJoinsTopSites() {
        ActivityController<SuperBrowserActivity> browser = Robolectric.buildActivity(SuperBrowserActivity.class).setup();
        findText(browser.get().homeView.homePageView.navigationView, "+").performClick();
        Intent next = shadowOf(browser.get()).getNextStartedActivity();
        assertEquals(HomeTopSiteAddActivity.class.getName(), next.getComponent().getClassName());

        // The add screen is built with the intent the browser started, so it receives whatever the
        // browser put in it.
        HomeTopSiteAddActivity add = Robolectric.buildActivity(HomeTopSiteAddActivity.class, next).setup().get();
        ((EditText) add.findViewById(R.id.assist_input)).setText("news.test");
        // Adding a bare host prefixes the http scheme for the URL and keeps the host as the title.
        // The screen then finishes.
        add.findViewById(R.id.assist_add).performClick();
        assertTrue(add.isFinishing());
        assertTrue(HomeNavigationView.getSites(add).contains("news.test|http://news.test"));

        // Pausing and resuming the browser reloads the grid, so the new cell can be found and
        // clicked.
        browser.pause().resume();
        findText(browser.get().homeView.homePageView.navigationView, "news.test").performClick();
        assertEquals("http://news.test", shadowOf(browser.get().webView).getLastLoadedUrl());
    }
}

/*
 * Shows the add-site screen. The back icon closes it, and the input bar's callback stores the
 * chosen title and url in the top-site list and then closes the screen. The home page picks the
 * new site up when the browser window resumes.
 */
package com.selvivo.browser.homepage;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.selvivo.browser.newsfeed.twitterfeed.ui.HomeNavigationView;
import com.selvivo.browser.pro.R;
import com.selvivo.browser.recommendwebsites.InputBarRecommendView;
import com.selvivo.browser.widgets.TitleBar;

/**
 * Adds a site to the home page's top sites: the input bar takes the address, the callback keeps it.
 */
public class HomeTopSiteAddActivity extends Activity {
    public InputBarRecommendView recommendView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_top_site_add);
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.findViewById(R.id.back_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        recommendView = (InputBarRecommendView) findViewById(R.id.input_bar_recommend);
        recommendView.setAddTopSiteCallback(new AddTopSiteCallback() {
            @Override
            public void onAddTopSite(String title, String url) {
                // Saved before finish, so the home page finds the site in the list when the
                // browser window resumes.
                HomeNavigationView.addSite(HomeTopSiteAddActivity.this, title, url);
                finish();
            }
        });
    }

    /**
     * Handed to the input bar so it can report the picked site back here.
     */
    public interface AddTopSiteCallback {
        void onAddTopSite(String title, String url);
    }
}

/*
 * Keeps the top-site list in shared preferences and lays it out as rows of five text cells added
 * straight into this view, ending with a plus cell that opens the add-site screen. getSites and
 * addSite read and write the list from any context. load reads it into the adapter, whose
 * notifyDataSetChanged rebuilds the rows. A cell click opens the url held in its tag through the
 * controller, and the untagged plus cell starts the add screen.
 */
package com.selvivo.browser.newsfeed.twitterfeed.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvivo.browser.homepage.HomeTopSiteAddActivity;
import com.selvivo.browser.pro.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.SearchListener;
import unnamed.ThemeUtils;

// The top-site grid: 5 a row, 2 rows on a tall screen; the last cell adds a site.
public class HomeNavigationView extends LinearLayout implements View.OnClickListener {
    public static final String PREFS_NAME = "home_top_sites";
    public TopSiteAdapter siteAdapter = new TopSiteAdapter();
    public SearchListener controller;
    /**
     * Caps the cells at rows times five, with the plus cell counted among them.
     */
    public int rows = 2;

    public HomeNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    // Sites are kept as "title|url" lines; the shipped ones until the first change.
    public static List<String> getSites(Context context) {
        String sites = context.getSharedPreferences(PREFS_NAME, 0).getString("sites", null);
        // With nothing saved, a copy of the shipped list is returned, so the first addSite writes
        // the shipped sites plus the new one.
        if (sites == null) {
            return new ArrayList<>(Arrays.asList(context.getResources().getStringArray(R.array.home_top_sites)));
        }
        // Each line is one site, and the returned list is a fresh copy that callers may change.
        return new ArrayList<>(Arrays.asList(TextUtils.split(sites, "\n")));
    }

    public static void addSite(Context context, String title, String url) {
        List<String> sites = getSites(context);
        sites.add(title + "|" + url);
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, 0);
        // The whole list is joined with newlines and saved under sites, replacing the earlier
        // value.
        prefs.edit().putString("sites", TextUtils.join("\n", sites)).apply();
    }

    public void load() {
        siteAdapter.sites = getSites(getContext());
        siteAdapter.notifyDataSetChanged();
    }

    @Override public void onClick(View v) {
        String url = (String) v.getTag();
        // Only the plus cell has no tag.
        if (url == null) {
            getContext().startActivity(new Intent(getContext(), HomeTopSiteAddActivity.class));
        } else if (controller != null) {
            controller.loadUrl(url);
        }
    }

    public class TopSiteAdapter extends BaseAdapter {
        public List<String> sites = new ArrayList<>();
        public boolean nightMode;

        public void setNightMode(boolean nightMode) {
            this.nightMode = nightMode;
            notifyDataSetChanged();
        }

        @Override public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
            // The rows are children of the navigation view itself, so all of them are removed and
            // built again.
            removeAllViews();
            LinearLayout row = null;
            for (int index = 0; index < getCount(); index++) {
                // A new row starts every five cells, so cell 7 lands in the second row as its
                // third cell (7 % 5 = 2).
                if (index % 5 == 0) {
                    row = new LinearLayout(getContext());
                    addView(row);
                }
                // Width 0 with weight 1 makes the cells in a row share its width evenly; a row of
                // three cells gives each a third.
                row.addView(getView(index, null, row), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
        }

        // The sites that fit, plus the add cell.
        @Override public int getCount() {
            // For example, 3 sites give 4 cells. With 2 rows, 12 sites give 10 cells: 9 sites and
            // the plus cell as the tenth.
            return Math.min(sites.size() + 1, rows * 5);
        }

        @Override public String getItem(int position) {
            // The last counted cell is always the plus cell, even when more sites are saved than
            // fit; the extra sites stay hidden.
            return position < sites.size() && position < getCount() - 1 ? sites.get(position) : null;
        }

        @Override public long getItemId(int position) {
            return position;
        }

        @Override public View getView(int position, View convertView, ViewGroup parent) {
            TextView view = new TextView(getContext());
            view.setGravity(Gravity.CENTER);
            view.setSingleLine();
            view.setPadding(0, 16, 0, 16);
            String site = getItem(position);
            if (site == null) {
                view.setText("+");
            } else {
                int index = site.indexOf('|');
                view.setText(site.substring(0, index));
                // The text before the first bar is the title, and the rest is the url kept in the
                // tag.
                view.setTag(site.substring(index + 1));
            }
            view.setOnClickListener(HomeNavigationView.this);
            ThemeUtils.applyTheme(view, nightMode);
            return view;
        }
    }
}

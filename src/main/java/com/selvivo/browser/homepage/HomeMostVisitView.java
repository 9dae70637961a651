/*
 * Reads the most visited urls from the history database and builds one clickable text row per site
 * inside a plain list layout. load runs the query and hands the rows to the adapter, whose
 * notifyDataSetChanged rebuilds the row views; it hides the whole view when nothing comes back.
 * The more button flips the expanded flag and reloads, and any other click opens the url held in
 * the row's tag through the controller. onFinishInflate must have run before load, since the
 * adapter writes into the list layout it looks up.
 */
package com.selvivo.browser.homepage;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvivo.browser.pro.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.DialogManager;
import unnamed.HistoryWriter;
import unnamed.SearchListener;
import unnamed.ThemeUtils;

// The most visited pages from the browsing history; "more" shows up to 10 instead of 4.
public class HomeMostVisitView extends LinearLayout implements View.OnClickListener {
    public MostVisitAdapter adapter;
    public TextView moreButton;
    public SearchListener controller;
    private LinearLayout listView;
    private boolean expanded = false;

    public HomeMostVisitView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override protected void onFinishInflate() {
        super.onFinishInflate();
        listView = (LinearLayout) findViewById(R.id.most_visit_list);
        moreButton = (TextView) findViewById(R.id.most_visit_more);
        moreButton.setOnClickListener(this);
    }

    public void load() {
        List<String[]> sites = new ArrayList<>();
        SQLiteDatabase db = HistoryWriter.getDatabase();
        // The limit is bound as text: 4 rows normally, 10 after more is pressed. Sites with equal
        // visit counts are ordered by the latest time.
        Cursor cursor = db.rawQuery("SELECT url, title FROM history ORDER BY visits DESC, time DESC LIMIT ?",
                new String[]{expanded ? "10" : "4"});
        while (cursor.moveToNext()) {
            sites.add(new String[]{cursor.getString(0), cursor.getString(1)});
        }
        cursor.close();
        // The adapter is made once and reused, so a night mode set on it survives reloads.
        if (adapter == null) {
            adapter = new MostVisitAdapter();
        }
        adapter.sites = sites;
        adapter.notifyDataSetChanged();
        // With no history rows the whole section is hidden rather than shown empty.
        setVisibility(sites.isEmpty() ? GONE : VISIBLE);
    }

    @Override public void onClick(View v) {
        if (v == moreButton) {
            expanded = !expanded;
            moreButton.setText(expanded ? R.string.home_most_visit_less : R.string.home_most_visit_more);
            load();
        } else if (controller != null) {
            // Rows carry their url as the tag, set in getView.
            controller.loadUrl((String) v.getTag());
        }
    }

    public class MostVisitAdapter extends BaseAdapter {
        public List<String[]> sites = new ArrayList<>();
        public boolean nightMode;

        public void setNightMode(boolean nightMode) {
            this.nightMode = nightMode;
            notifyDataSetChanged();
        }

        // The rows live in a plain LinearLayout inside the page list, so they are rebuilt here.
        @Override public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
            listView.removeAllViews();
            for (int index = 0; index < getCount(); index++) {
                listView.addView(getView(index, null, listView));
            }
        }

        @Override public int getCount() {
            return sites.size();
        }

        @Override public String[] getItem(int position) {
            return sites.get(position);
        }

        @Override public long getItemId(int position) {
            return position;
        }

        @Override public View getView(int position, View convertView, ViewGroup parent) {
            int padding = DialogManager.dpToPx(getContext(), 10.0F);
            TextView view = new TextView(getContext());
            view.setPadding(padding, padding, padding, padding);
            String[] site = getItem(position);
            // A row whose title is null or empty shows its url instead.
            view.setText(site[1] == null || site[1].isEmpty() ? site[0] : site[1]);
            view.setTag(site[0]);
            // All rows share the outer view's listener, which tells them apart from the more
            // button by identity.
            view.setOnClickListener(HomeMostVisitView.this);
            ThemeUtils.applyTheme(view, nightMode);
            return view;
        }
    }
}

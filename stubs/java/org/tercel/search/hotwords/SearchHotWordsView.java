/**
 * Stand-in for the hot-words SDK's view: shows HotWordManager's words (no hot-word cloud here, so
 * its shipped defaults) in rows of four under an optional title; a tap tells the
 * SearchTrendsController the word, its icon url as logo, and its position.
 */
package org.tercel.search.hotwords;

import android.content.Context;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.tercel.searchprotocol.lib.HWInfo;

import java.util.List;

import unnamed.HotWordManager;
import unnamed.SearchTrendsController;

public class SearchHotWordsView extends LinearLayout {
    public boolean autoRefresh = true;
    public SearchTrendsController controller;
    private TextView titleView;
    private LinearLayout wordsLayout;

    public SearchHotWordsView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // Takes the taps on its own area, as a view made of tap targets does.
        setClickable(true);
        titleView = new TextView(context);
        titleView.setText("Trending searches");
        addView(titleView);
        wordsLayout = new LinearLayout(context);
        wordsLayout.setOrientation(VERTICAL);
        addView(wordsLayout);
    }

    public void setShowTitle(boolean show) {
        titleView.setVisibility(show ? VISIBLE : GONE);
    }

    /** Shows up to four words in each of the given rows. */
    public void setHotWords(int rows) {
        List<HWInfo> words = HotWordManager.getInstance(getContext()).getHotWords("search");
        if (words == null || words.isEmpty()) {
            words = HotWordManager.getInstance(getContext()).getDefaultHotWords();
        }
        wordsLayout.removeAllViews();
        LinearLayout row = null;
        for (int i = 0; words != null && i < words.size() && i < rows * 4; i++) {
            if (i % 4 == 0) {
                row = new LinearLayout(getContext());
                wordsLayout.addView(row);
            }
            final HWInfo info = words.get(i);
            final int position = i;
            TextView wordView = new TextView(getContext());
            wordView.setText(info.word);
            wordView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.i("SearchHotWordsView", "click " + info.word);
                    if (controller != null) {
                        controller.onTrendSelected(info.word, info.iconUrl, position);
                    }
                }
            });
            row.addView(wordView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public void setTitleColor(int color) {
        titleView.setTextColor(color);
    }

    public void setTitleSize(int sp) {
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
    }

    public void refreshTitle() {
        titleView.invalidate();
    }

    public void setSearchTrendsController(SearchTrendsController controller) {
        this.controller = controller;
    }
}

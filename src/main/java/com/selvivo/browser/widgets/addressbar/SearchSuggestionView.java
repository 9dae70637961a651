/*
 * Suggestion grid that keeps its own copy of the words it shows and reports the word of a tapped
 * cell to a SuggestionClickListener. showSuggestions copies the results into items, points the
 * inherited word list at that same list, sets the highlight text and redraws. The adapter and the
 * click handler therefore read the same positions.
 */
package com.selvivo.browser.widgets.addressbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.List;

import unnamed.SearchWord;

public class SearchSuggestionView extends SearchNetworkSuggestListView implements AdapterView.OnItemClickListener {
    private static final String TAG = SearchSuggestionView.class.getSimpleName();
    private SuggestionClickListener listener;
    private List<SearchWord> items = new ArrayList<SearchWord>();
    private int highlightIndex = 0;
    /**
     * Package-visible so the owning panel can set it; 0 makes showSuggestions ignore results.
     */
    int displayMode = 3;

    public SearchSuggestionView(Context context) {
        super(context);
        setOnItemClickListener(this);
    }

    public SearchSuggestionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnItemClickListener(this);
    }

    public SearchSuggestionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
        setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position,
                            long id) {
        try {
            if (listener != null) {
                // Any exception, such as a position past the end of items, is swallowed and the
                // tap does nothing.
                listener.onSuggestionSelected(items.get(position).word);
            }
        } catch (Exception e) {

        }
    }

    public void setSuggestionClickListener(SuggestionClickListener clickListener) {
        listener = clickListener;
    }

    final void showSuggestions(List<SearchWord> results, String highlight) {
        // Null or empty results leave the previous words and highlight on screen.
        if (results == null || results.size() == 0 || displayMode == 0) {
            return;
        }

        if (items != null && results != null && results.size() > 0) {
            // items is cleared and refilled in place, so the adapter, which holds this same list,
            // sees the new words once refresh runs.
            items.clear();
            int size = results.size();
            for (int i = 0; i < size; i ++) {
                items.add(results.get(i));
            }
        }

        List<SearchWord> searchWords = items;
        if (searchWords != null) {
            this.searchWords = searchWords;
            highlightKeyword = highlight;
            refresh();
        }
    }

    public interface SuggestionClickListener {
        void onSuggestionSelected(String text);
    }
}

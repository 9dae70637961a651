/*
 * Merges two lists into one ListView. Positions below the history count index history items, and
 * the rest index search items. Each list is set by its own filter, and either set call refreshes
 * the view. A row with a url shows the history icon and a url line; a row without one shows the
 * search icon and no url line.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvivo.browser.pro.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Local suggestions: browsing history matches first, then search history words.
 */
public class SuggestionAdapter extends BaseAdapter {
    private Context context;
    public List<SuggestionItem> historyItems = new ArrayList<SuggestionItem>();
    public List<SuggestionItem> searchItems = new ArrayList<SuggestionItem>();

    public SuggestionAdapter(Context context) {
        this.context = context;
    }

    public void setHistoryItems(List<SuggestionItem> items) {
        // Keeps the caller's list itself, not a copy, so it must not be null.
        historyItems = items;
        notifyDataSetChanged();
    }

    public void setSearchItems(List<SuggestionItem> items) {
        searchItems = items;
        notifyDataSetChanged();
    }

    public SuggestionItem getSuggestion(int position) {
        // With 2 history items and 3 search items, position 3 maps to searchItems index 1.
        if (position < historyItems.size()) {
            return historyItems.get(position);
        }
        return searchItems.get(position - historyItems.size());
    }

    @Override
    public int getCount() {
        return historyItems.size() + searchItems.size();
    }

    @Override
    public Object getItem(int position) {
        return getSuggestion(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_address_suggestion, parent, false);
        }
        // An empty or null title falls back to the url, while a search word with a null url shows
        // its title.
        SuggestionItem item = getSuggestion(position);
        ((ImageView) view.findViewById(R.id.suggestion_icon)).setImageResource(item.url != null ? R.drawable.suggestion_history : R.drawable.search_icon);
        ((TextView) view.findViewById(R.id.suggestion_title)).setText(TextUtils.isEmpty(item.title) ? item.url : item.title);
        // GONE hides the url line for search words, so those rows shrink to the title.
        TextView url = view.findViewById(R.id.suggestion_url);
        url.setText(item.url);
        url.setVisibility(item.url != null ? View.VISIBLE : View.GONE);
        return view;
    }
}

/*
 * Gives suggestion rows from the history table for what is typed, which SuggestionAdapter shows
 * next to other suggestions.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

/**
 * Browsing history pages whose url or title holds the key, most visited first.
 */
public class HistoryFilter extends Filter {
    SuggestionAdapter adapter;
    // title and url of the rows that hold the key ?1 (SearchFilter asks its own table)
    String sql = "SELECT title, url FROM history WHERE url LIKE ?1 OR title LIKE ?1 ORDER BY visits DESC, time DESC LIMIT 5";

    public HistoryFilter(Context context, SuggestionAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        List<SuggestionItem> items = new ArrayList<SuggestionItem>();
        // Empty input gives an empty result without touching the database.
        if (!TextUtils.isEmpty(constraint)) {
            // The key is wrapped in % for a substring match on both columns: "news" becomes
            // "%news%", bound once to ?1.
            Cursor c = HistoryWriter.getDatabase().rawQuery(sql, new String[]{"%" + constraint + "%"});
            while (c.moveToNext()) {
                items.add(new SuggestionItem(c.getString(0), c.getString(1)));
            }
            c.close();
        }
        FilterResults results = new FilterResults();
        results.values = items;
        results.count = items.size();
        return results;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void publishResults(CharSequence constraint, FilterResults results) {
        adapter.setHistoryItems((List<SuggestionItem>) results.values);
    }
}

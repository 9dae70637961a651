/*
 * Looks up search history words that match a key and hands them to the adapter's search section.
 */
package unnamed;

import android.content.Context;

import java.util.List;

/**
 * Search history words that hold the key, newest first.
 */
public class SearchFilter extends HistoryFilter {

    public SearchFilter(Context context, SuggestionAdapter adapter) {
        super(context, adapter);
        // The NULL second column keeps two columns, and time DESC with LIMIT 5 gives the five
        // newest matches.
        sql = "SELECT word, NULL FROM search_history WHERE word LIKE ?1 ORDER BY time DESC LIMIT 5";
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void publishResults(CharSequence constraint, FilterResults results) {
        // Replaces only the search section, so history rows already in the adapter stay.
        adapter.setSearchItems((List<SuggestionItem>) results.values);
    }
}

package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

/**
 * Search history words that hold the key, newest first.
 */
public class SearchFilter extends Filter {
    private Context context;
    private SuggestionAdapter adapter;

    public SearchFilter(Context context, SuggestionAdapter adapter) {
        this.context = context;
        this.adapter = adapter;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        List<SuggestionItem> items = new ArrayList<SuggestionItem>();
        if (!TextUtils.isEmpty(constraint)) {
            Cursor c = HistoryWriter.getDatabase().rawQuery("SELECT word FROM search_history WHERE word LIKE ? ORDER BY time DESC LIMIT 5", new String[]{"%" + constraint + "%"});
            while (c.moveToNext()) {
                items.add(new SuggestionItem(c.getString(0), null));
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
        adapter.setSearchItems((List<SuggestionItem>) results.values);
    }
}

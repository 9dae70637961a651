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
    private Context context;
    private SuggestionAdapter adapter;

    public HistoryFilter(Context context, SuggestionAdapter adapter) {
        this.context = context;
        this.adapter = adapter;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        List<SuggestionItem> items = new ArrayList<SuggestionItem>();
        if (!TextUtils.isEmpty(constraint)) {
            String like = "%" + constraint + "%";
            Cursor c = HistoryWriter.getDatabase().rawQuery("SELECT url, title FROM history WHERE url LIKE ? OR title LIKE ? ORDER BY visits DESC, time DESC LIMIT 5", new String[]{like, like});
            while (c.moveToNext()) {
                items.add(new SuggestionItem(c.getString(1), c.getString(0)));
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

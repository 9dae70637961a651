/*
 * Backs a ListView of history words and keeps its own copy, so changes to the caller's list don't
 * reach it. Each row shows a word with a delete icon. Tapping the icon removes that word from the
 * copy, refreshes the list and then tells the listener. The theme flag picks row colours each time
 * a row is bound.
 */
package unnamed;

import android.content.Context;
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
 * Rows of search history words, each with a delete icon that removes the word and tells the
 * listener.
 */
public final class SearchHistoryAdapter extends BaseAdapter {
    public HistoryItemListener listener;
    public boolean darkTheme;
    private Context context;
    private List<String> items = new ArrayList<>();

    public SearchHistoryAdapter(Context context) {
        this.context = context;
    }

    public final void setItems(List<String> list) {
        // Copies the list, and null gives an empty one, so getCount never meets null.
        items = list == null ? new ArrayList<String>() : new ArrayList<>(list);
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final String getItem(int position) {
        // Returns null past the end instead of throwing.
        return position < items.size() ? items.get(position) : null;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_search_history, parent, false);
        }
        final String item = items.get(position);
        TextView textView = (TextView) convertView.findViewById(R.id.history_text);
        ImageView deleteView = (ImageView) convertView.findViewById(R.id.history_delete);
        textView.setText(item);
        // Rows are reused through convertView, so the colours and the click listener are set again
        // on every bind.
        textView.setTextColor(darkTheme ? 0xff919ea9 : 0xff444444);
        deleteView.setColorFilter(darkTheme ? 0xff919ea9 : 0xff444444);
        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Removes by value, so when a word appears twice only its first copy goes.
                items.remove(item);
                notifyDataSetChanged();
                // The listener hears only after the row is gone, and with no listener the step is
                // skipped.
                if (listener != null) {
                    listener.onItemDelete(item);
                }
            }
        });
        return convertView;
    }

    public interface HistoryItemListener {
        void onItemDelete(String item);
    }
}

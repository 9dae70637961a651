/*
 * Feeds the home page list from a resource array of sites, drawing each as a padded themed text
 * row.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvivo.browser.pro.R;

import java.util.ArrayList;
import java.util.List;

// The feed under the home page headers: the hot sites shipped with the app.
public class HomeFeedAdapter extends BaseAdapter {
    public Context context;
    public boolean nightMode;
    public boolean needsRefresh = true;
    public long lastShowReportTime;
    public List<HotSizeItem> items = new ArrayList<>();

    public HomeFeedAdapter(Context context) {
        this.context = context;
    }

    /**
     * Clearing first means a repeated load replaces the items and never duplicates them.
     */
    public void load() {
        items.clear();
        String[] sites = context.getResources().getStringArray(R.array.home_hot_sites);
        for (String site : sites) {
            int index = site.indexOf('|');
            // Each entry is split at the first '|', so "A|b" gives title "A" and url "b"; an entry
            // without '|' makes substring throw.
            items.add(new HotSizeItem(site.substring(0, index), site.substring(index + 1)));
        }
        needsRefresh = false;
        notifyDataSetChanged();
    }

    @Override public int getCount() {
        return items.size();
    }

    @Override public HotSizeItem getItem(int position) {
        return items.get(position);
    }

    @Override public long getItemId(int position) {
        return position;
    }

    @Override public View getView(int position, View convertView, ViewGroup parent) {
        // The cast holds because this adapter only ever creates TextViews.
        TextView view = (TextView) convertView;
        if (view == null) {
            int padding = DialogManager.dpToPx(context, 14.0F);
            view = new TextView(context);
            view.setPadding(padding, padding, padding, padding);
        }
        view.setText(getItem(position).title);
        // Applied on every bind, so recycled rows follow a change of nightMode.
        ThemeUtils.applyTheme(view, nightMode);
        return view;
    }
}

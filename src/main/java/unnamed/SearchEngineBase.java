/*
 * Caches the engine list from SearchEngineManager and reports the selected engine to a callback on
 * the UI thread. loadEngines must run before refresh, because refresh does nothing while the list
 * is null.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import org.tercel.searchprotocol.lib.SEInfo;

import java.util.List;

/**
 * Keeps the engine list shown by the engine picker and tells the callback the selected engine.
 */
public class SearchEngineBase {
    public Context context;
    public List<SEInfo> engines;
    public SearchEngineCallback callback;

    public SearchEngineBase(Context context, SearchEngineCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void loadEngines() {
        // Reloads only while the list is null or empty, so a loaded list stays fixed until it is
        // replaced.
        if (engines == null || engines.isEmpty()) {
            engines = getEngineList();
        }
    }

    public List<SEInfo> getEngineList() {
        return SearchEngineManager.getInstance(context).getEngines();
    }

    public int getSelectedIndex() {
        return SearchEngineManager.getInstance(context).getSelectedIndex(context);
    }

    public void refresh(Activity activity) {
        final int index = getSelectedIndex();
        // Skips when there is no callback, when engines are not loaded, or when the stored index
        // lies past the cached list.
        if (callback == null || engines == null || index >= engines.size()) return;
        final SEInfo info = engines.get(index);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onSearchEngineSelected(info);
            }
        });
    }
}

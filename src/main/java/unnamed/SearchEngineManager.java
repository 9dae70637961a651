/*
 * Builds a fixed list of four engines at construction. Each engine's key is its lowercased name,
 * and its icon points at a drawable named from that key. The selected index is kept in the default
 * shared preferences and is clamped to the name table when read. That index picks the search url
 * prefix, while suggest urls pick their path by engine name. getInstance keeps one instance for
 * each application context.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.net.Uri;

import org.tercel.searchprotocol.lib.SEInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The search engines the browser offers, the selected one, and their search and suggest urls.
 * Suggest urls go to the host in the "sp_key_suggest_host" setting (the suggestion server on this
 * machine).
 */
public class SearchEngineManager {
    public static final String KEY_SELECTED = "sp_key_search_engine_index";
    public static final String KEY_SUGGEST_HOST = "sp_key_suggest_host";
    public static final String DEFAULT_SUGGEST_HOST = "127.0.0.1:18080";

    public static final String[] NAMES = {"Google", "Bing", "Yahoo", "DuckDuckGo"};
    static final String[] SEARCH_URLS = {"https://www.google.com/search?q=", "https://www.bing.com/search?q=",
            "https://search.yahoo.com/search?p=", "https://duckduckgo.com/?q="};
    static final String[] SUGGEST_PATHS = {"/complete/search?client=firefox&q=", "/osjson.aspx?q=",
            "/sugg/os?output=fxjson&q=", "/ac/?type=list&q="};

    private static SearchEngineManager instance;
    public Context context;
    public List<SEInfo> engines = new ArrayList<SEInfo>();

    private SearchEngineManager(Context context) {
        this.context = context;
        for (String name : NAMES) {
            SEInfo info = new SEInfo();
            info.key = name.toLowerCase();
            // For example, the name "Bing" gives the key "bing" and an icon uri ending in
            // "/drawable/engine_bing".
            info.iconUrl = "android.resource://" + context.getPackageName() + "/drawable/engine_" + info.key;
            engines.add(info);
        }
    }

    public static synchronized SearchEngineManager getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        // A different application context builds a new manager, so the engine list follows the
        // current application.
        if (instance == null || instance.context != appContext) {
            instance = new SearchEngineManager(appContext);
        }
        return instance;
    }

    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    public int getSelectedIndex(Context context) {
        int index = prefs(context).getInt(KEY_SELECTED, 0);
        // An out-of-range stored value such as 7 or -1 reads as 0, the first engine.
        return index >= 0 && index < NAMES.length ? index : 0;
    }

    public void setSelectedIndex(Context context, int index) {
        // Stores the index without checking it; getSelectedIndex clamps it when read.
        prefs(context).edit().putInt(KEY_SELECTED, index).apply();
    }

    public String getEngineName(Context context) {
        return NAMES[getSelectedIndex(context)];
    }

    public String getSearchUrl(Context context, String query) {
        return SEARCH_URLS[getSelectedIndex(context)] + Uri.encode(query);
    }

    public String getSuggestUrl(Context context, String engine, String key) {
        int index = 0;
        // There is no early break, so the last match wins; an unknown or null engine keeps index
        // 0.
        for (int i = 0; i < NAMES.length; i++) {
            if (NAMES[i].equalsIgnoreCase(engine)) index = i;
        }
        String host = prefs(context).getString(KEY_SUGGEST_HOST, DEFAULT_SUGGEST_HOST);
        // The key is percent-encoded after the engine's path, so "a b" becomes "a%20b".
        return "http://" + host + SUGGEST_PATHS[index] + Uri.encode(key);
    }

    public List<SEInfo> getEngines() {
        // Returns a new list, so callers can't change the cached engines, though they share the
        // SEInfo objects.
        return new ArrayList<SEInfo>(engines);
    }
}

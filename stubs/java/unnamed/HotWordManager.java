package unnamed;

import android.content.Context;
import android.util.Log;

import org.tercel.searchprotocol.lib.HWInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the hot-word cloud SDK: there is no hot-word server, so nothing is cached
 * (getHotWords answers null unless a run puts a list into cache); the defaults are the words
 * shipped in the asset default_hot_words.txt (one "word|type|icon url" a line).
 */
public class HotWordManager {
    private static final String TAG = "HotWordManager";
    private static HotWordManager instance;
    public Map<String, List<HWInfo>> cache = new HashMap<>();
    private Context context;

    private HotWordManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized HotWordManager getInstance(Context context) {
        if (instance == null) {
            instance = new HotWordManager(context);
        }
        return instance;
    }

    public List<HWInfo> getHotWords(String category) {
        Log.d(TAG, "getHotWords " + category);
        return cache.get(category);
    }

    public List<HWInfo> getDefaultHotWords() {
        List<HWInfo> list = new ArrayList<>();
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    context.getAssets().open("default_hot_words.txt"), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                String[] parts = line.split("\\|", -1);
                HWInfo info = new HWInfo();
                info.word = parts[0];
                info.type = parts.length > 1 ? parts[1] : null;
                info.iconUrl = parts.length > 2 ? parts[2] : null;
                list.add(info);
            }
            reader.close();
        } catch (IOException e) {
            Log.w(TAG, "no default hot words", e);
        }
        return list;
    }
}

/*
 * Fetches suggestion words over HTTP on a private HandlerThread. Callers post message 1000 with a
 * Request to workHandler. fetch then builds the url from SearchEngineManager, reads the whole
 * body, parses element 1 as the word array and reports the key and the words to listener. Requests
 * run one at a time in the order they were posted. Any failure, such as a timeout, a bad body or a
 * short array, ends in an empty list, and the listener is still called on the work thread.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import org.json.JSONArray;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Asks the current engine's suggest url for the words of a key, on its own work thread. The answer
 * is the OpenSearch form ["key", ["word", ...]]; a failed request answers no words.
 */
public class SuggestionFetcher {
    public static boolean DEBUG = false;
    private static SuggestionFetcher instance;

    public Context context;
    public Handler workHandler;
    public SuggestionResultListener listener;

    private SuggestionFetcher(Context context) {
        this.context = context;
        HandlerThread thread = new HandlerThread("SuggestionFetcher");
        thread.start();
        workHandler = new Handler(thread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1000) {
                    fetch((Request) msg.obj);
                }
            }
        };
    }

    public static synchronized SuggestionFetcher getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        // A new application context replaces the fetcher and starts a fresh work thread.
        if (instance == null || instance.context != appContext) {
            instance = new SuggestionFetcher(appContext);
        }
        return instance;
    }

    private void fetch(Request request) {
        List<SearchWord> words = new ArrayList<SearchWord>();
        HttpURLConnection conn = null;
        try {
            String url = SearchEngineManager.getInstance(context).getSuggestUrl(context, request.engine, request.key);
            conn = (HttpURLConnection) new URL(url).openConnection();
            // Five-second connect and read limits cap how long one request holds up the queue.
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            in.close();
            // For the body ["ab", ["abc", "abd"]] this gives the words abc and abd.
            JSONArray list = new JSONArray(out.toString("UTF-8")).getJSONArray(1);
            for (int i = 0; i < list.length(); i++) {
                words.add(new SearchWord(list.getString(i)));
            }
        } catch (Exception e) {
            if (DEBUG) {
                Log.v("SearchSuggestion", "fetch failed key=" + request.key, e);
            }
        } finally {
            if (conn != null) conn.disconnect();
        }
        // Reading the field once means a listener cleared between the check and the call can't
        // turn up null here.
        SuggestionResultListener l = listener;
        if (l != null) {
            l.onResult(request.key, words);
        }
    }

    public static class Request {
        public String key;
        public String engine;

        public Request(String key, String engine) {
            this.key = key;
            this.engine = engine;
        }
    }
}

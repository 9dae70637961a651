/*
 * Runs search history database work on one background looper, away from the UI thread. Callers
 * send messages to handler, which handles them in order, so a clear sent after a load runs after
 * it. The load result reaches the listener on this thread, not the main thread.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * Background thread for the search history table: 38 loads the words (newest first) to the
 * HistoryLoadListener in obj, 39 deletes them all.
 */
public final class SearchManager extends HandlerThread {
    private static SearchManager instance;
    public Handler handler;

    private SearchManager() {
        super("SearchManager");
        // start() must come before getLooper(), which gives null for a thread that hasn't started.
        start();
        handler = new Handler(getLooper()) {
            @Override
            public final void handleMessage(Message message) {
                SQLiteDatabase db = HistoryWriter.getDatabase();
                switch (message.what) {
                    case 38:
                        List<String> list = new ArrayList<>();
                        Cursor cursor = db.query("search_history", new String[]{"word"}, null, null, null, null, "time DESC");
                        // Collects column 0, the word, from every row; unlike the suggestion
                        // query, it has no limit.
                        while (cursor.moveToNext()) {
                            list.add(cursor.getString(0));
                        }
                        cursor.close();
                        ((SearchHistoryFragment.HistoryLoadListener) message.obj).onHistoryLoaded(list);
                        return;
                    case 39:
                        // A null where clause deletes every row.
                        db.delete("search_history", null, null);
                        return;
                    default:
                        return;
                }
            }
        };
    }

    public static synchronized SearchManager getInstance() {
        if (instance == null) {
            instance = new SearchManager();
        }
        return instance;
    }
}

/*
 * Opens the history database through one shared helper and writes search words and page visits to
 * it.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The history database (search words and visited pages) and the settings read with it.
 */
public class HistoryWriter {
    private static DbHelper helper;

    static final class DbHelper extends SQLiteOpenHelper {
        final Context context;

        DbHelper(Context context) {
            // Version 1 with an empty onUpgrade, so a version change must come with upgrade steps.
            super(context, "browser_history.db", null, 1);
            this.context = context;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE search_history(_id INTEGER PRIMARY KEY AUTOINCREMENT, word TEXT UNIQUE, is_url INTEGER, time INTEGER)");
            db.execSQL("CREATE TABLE history(_id INTEGER PRIMARY KEY AUTOINCREMENT, url TEXT UNIQUE, title TEXT, visits INTEGER, time INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    /**
     * Synchronized so concurrent callers share one helper.
     */
    public static synchronized SQLiteDatabase getDatabase() {
        // A new application context (a new process) opens its own helper.
        if (helper == null || helper.context != AppContextHolder.context) {
            helper = new DbHelper(AppContextHolder.context);
        }
        return helper.getWritableDatabase();
    }

    /**
     * Adds the text to the search history, or moves an existing one to now.
     */
    public static void save(String text, boolean isUrl) {
        ContentValues values = new ContentValues();
        values.put("word", text);
        values.put("is_url", isUrl ? 1 : 0);
        values.put("time", System.currentTimeMillis());
        // word is UNIQUE and REPLACE deletes the old row before inserting, so a repeated word gets
        // a new _id and the new time.
        getDatabase().insertWithOnConflict("search_history", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Counts one visit of a finished page.
     */
    public static void addVisit(String url, String title) {
        SQLiteDatabase db = getDatabase();
        long now = System.currentTimeMillis();
        // The row is created with 0 visits only if the url is new, so the update below counts a
        // first visit as 1 and a later one as n + 1.
        db.execSQL("INSERT OR IGNORE INTO history(url, title, visits, time) VALUES(?, ?, 0, ?)", new Object[]{url, title, now});
        // Title and time always take the latest visit's values.
        db.execSQL("UPDATE history SET visits = visits + 1, title = ?, time = ? WHERE url = ?", new Object[]{title, now, url});
    }

    public static boolean isFloatCopyEnabled(Context context) {
        // Both settings are read from the default preferences through PrefsHelper and are on when
        // never set.
        return PrefsHelper.getBoolean(context, "sp_key_float_copy_enable", true);
    }

    public static boolean isSearchBoxEnabled(Context context) {
        return PrefsHelper.getBoolean(context, "sp_key_search_box_notification", true);
    }
}

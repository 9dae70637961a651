/*
 * Mirrors the system download list into a map by id, rebuilt from a fresh query on each refresh.
 */
package unnamed;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps the app's downloads from android.app.DownloadManager, refreshed on refresh() and whenever
 * the downloads provider reports a change.
 */
public class DownloadManager {
    public static DownloadManager instance;

    public Context context;
    public final Map<Long, DownloadInfo> downloads = new LinkedHashMap<>();
    public ContentObserver observer;

    public DownloadManager(Context context) {
        this.context = context;
        // The handler is on the main looper, so onChange, and the refresh it starts, run on the
        // main thread.
        this.observer = new ContentObserver(new Handler(Looper.getMainLooper())) {
            @Override
            public void onChange(boolean selfChange) {
                refresh();
            }
        };
        // The true argument also reports changes on each download's own uri under this one.
        context.getContentResolver().registerContentObserver(
                Uri.parse("content://downloads/my_downloads"), true, observer);
    }

    /**
     * Synchronized, so a refresh from the observer and one from a caller never interleave their
     * clear and put steps.
     */
    public synchronized void refresh() {
        android.app.DownloadManager manager =
                (android.app.DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        Cursor cursor = manager.query(new android.app.DownloadManager.Query());
        if (cursor == null) {
            // A null cursor leaves the previous map untouched rather than emptying it.
            return;
        }
        // Cleared only once a cursor exists, so downloads gone from the system also leave the map.
        downloads.clear();
        try {
            while (cursor.moveToNext()) {
                DownloadInfo info = new DownloadInfo();
                info.id = getLong(cursor, android.app.DownloadManager.COLUMN_ID);
                info.lastModified = getLong(cursor, android.app.DownloadManager.COLUMN_LAST_MODIFIED_TIMESTAMP);
                // The public query only returns this app's own downloads.
                info.packageName = context.getPackageName();
                info.uid = Process.myUid();
                info.uri = getString(cursor, android.app.DownloadManager.COLUMN_URI);
                info.mimeType = getString(cursor, android.app.DownloadManager.COLUMN_MEDIA_TYPE);
                // These column names are not among the public COLUMN_ constants; when the cursor
                // lacks one, the helpers give null or 0.
                info.cookies = getString(cursor, "cookiedata");
                info.referer = getString(cursor, "referer");
                info.userAgent = getString(cursor, "useragent");
                String localUri = getString(cursor, android.app.DownloadManager.COLUMN_LOCAL_URI);
                info.fileName = localUri == null ? null : Uri.parse(localUri).getPath();
                info.status = getInt(cursor, android.app.DownloadManager.COLUMN_STATUS);
                info.currentBytes = getLong(cursor, android.app.DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR);
                info.totalBytes = getLong(cursor, android.app.DownloadManager.COLUMN_TOTAL_SIZE_BYTES);
                info.numFailed = getInt(cursor, "numfailed");
                // The LinkedHashMap keeps the cursor's row order, and a repeated id keeps only its
                // last row.
                downloads.put(info.id, info);
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * A missing column gives null here and 0 in getInt and getLong, instead of the exception a -1
     * index would cause.
     */
    private static String getString(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 ? null : cursor.getString(index);
    }

    private static int getInt(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 ? 0 : cursor.getInt(index);
    }

    private static long getLong(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 ? 0 : cursor.getLong(index);
    }
}

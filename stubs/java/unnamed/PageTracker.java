package unnamed;

import android.util.Log;

/** Stand-in for the analytics SDK's page tracker: logs each page shown. */
public class PageTracker {
    private static final String TAG = "PageTracker";
    private static PageTracker instance = new PageTracker();

    public static PageTracker getInstance() {
        return instance;
    }

    public void onPageShow(String page) {
        Log.d(TAG, "onPageShow " + page);
    }
}

/*
 * AppContextHolder holds a static context that stays null until init runs.
 */
package unnamed;

import android.content.Context;

/**
 * Keeps the application context for code that is handed none.
 */
public class AppContextHolder {
    public static Context context;

    public static void init(Context context) {
        AppContextHolder.context = context;
    }
}

/** Stand-in for the news SDK's manager: keeps the app's stat callback. */
package unnamed;

import android.content.Context;

public class NewsManager {
    private static NewsManager instance;

    public Callback callback;

    public static synchronized NewsManager getInstance() {
        if (instance == null) {
            instance = new NewsManager();
        }
        return instance;
    }

    public interface Callback {
        void onEvent(Context context, int eventId, int count);

        void onEvent(Context context, int eventId);
    }
}

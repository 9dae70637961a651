/** Stand-in for the uploader SDK's bootstrap: keeps its context. */
package unnamed;

import android.content.Context;

public class Bootstrap {
    private static Bootstrap instance;
    public static Context context;

    public static synchronized Bootstrap getInstance() {
        if (instance == null) {
            instance = new Bootstrap();
        }
        return instance;
    }

    public static void init(Context context) {
        Bootstrap.context = context;
    }
}

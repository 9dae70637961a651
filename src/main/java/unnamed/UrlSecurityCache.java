/*
 * Keeps verdict codes by host in one process-wide map. The context argument plays no part, so
 * every caller gets the same instance and the same map. Nothing here removes entries, so they last
 * until the process ends.
 */
package unnamed;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Security verdicts already known in this process, by host (1 safe, 2 malicious, 3 fishing).
 */
public class UrlSecurityCache {
    private static UrlSecurityCache instance;

    public Map<String, Integer> results = new HashMap<String, Integer>();

    public static synchronized UrlSecurityCache getInstance(Context context) {
        if (instance == null) {
            instance = new UrlSecurityCache();
        }
        return instance;
    }
}

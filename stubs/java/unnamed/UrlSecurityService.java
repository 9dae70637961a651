package unnamed;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the url-security service: there is no url-security server here, so it answers, for
 * a host, the verdict a run put into verdicts (1 safe, 2 malicious, 3 fishing), else NO_VERDICT.
 */
public class UrlSecurityService {
    /** No verdict: the address bar hides its verdict icon. */
    public static final int NO_VERDICT = 4;
    public static final Map<String, Integer> verdicts = new HashMap<String, Integer>();

    public static int check(String host) {
        Log.d("UrlSecurityService", "check " + host);
        Integer verdict = verdicts.get(host);
        return verdict != null ? verdict : NO_VERDICT;
    }
}

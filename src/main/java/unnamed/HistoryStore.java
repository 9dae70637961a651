package unnamed;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Patterns;

import java.util.regex.Pattern;

/**
 * Tells urls from search queries typed into the search boxes.
 */
public class HistoryStore {
    private static final Pattern SCHEME = Pattern.compile("^(https?|file|about|content|data|javascript|ftp):.*", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
    private static final Pattern HOST_PORT = Pattern.compile("^(localhost|\\d{1,3}(\\.\\d{1,3}){3})(:\\d+)?(/.*)?$", Pattern.CASE_INSENSITIVE);

    /**
     * The url the text stands for ("example.com" gives "http://example.com"), or null when the
     * text is a search query.
     */
    public static String toUrl(String text) {
        if (text == null) return null;
        String s = text.trim();
        // Any space makes the text a query.
        if (TextUtils.isEmpty(s) || s.contains(" ")) return null;
        // A known scheme in any case is returned as typed, without changes.
        if (SCHEME.matcher(s).matches()) return s;
        if (HOST_PORT.matcher(s).matches() || Patterns.WEB_URL.matcher(s).matches() && s.contains(".")
                && !s.endsWith(".") && !s.startsWith(".")) {
            return "http://" + s;
        }
        return null;
    }

    public static String getHost(String url) {
        if (TextUtils.isEmpty(url)) return null;
        // Null when the uri has no host part.
        return Uri.parse(url).getHost();
    }
}

/*
 * Plain mutable tab state whose helpers judge home and secure status from the url alone.
 */
package unnamed;

import android.text.TextUtils;

/**
 * The browser tab: what the page holds and how far it has loaded. One object is the current tab,
 * whether a view reaches it as getCurrentSession().config or getCurrentPage().
 */
public class SearchConfig {
    public String url;
    public String title;
    public boolean loading;
    public boolean stopped;
    /** Set while a search result page is shown: the address bar's refresh loads it again. */
    public String searchUrl;
    public boolean incognito;

    public String getUrl() {
        return url;
    }

    public boolean isHome() {
        // A null url and an empty url both count as the home page.
        return TextUtils.isEmpty(url);
    }

    public boolean hasSecurityInfo() {
        // Only a lower-case https prefix counts, and a null url gives false.
        return url != null && url.startsWith("https://");
    }
}

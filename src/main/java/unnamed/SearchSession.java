/*
 * Wraps one SearchConfig in a final field that never changes.
 */
package unnamed;

/**
 * Holds the current tab.
 */
public class SearchSession {
    public final SearchConfig config;

    public SearchSession(SearchConfig config) {
        this.config = config;
    }
}

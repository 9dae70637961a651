package unnamed;

/**
 * Holds the current tab. The first commit's views read it under three names (config, current,
 * searchConfig); all three are the same SearchConfig.
 */
public class SearchSession {
    public final SearchConfig config;
    public final SearchConfig current;
    public final SearchConfig searchConfig;

    public SearchSession(SearchConfig config) {
        this.config = config;
        this.current = config;
        this.searchConfig = config;
    }
}

/*
 * Holder whose state field the search page reads for the current tab.
 */
package unnamed;

/**
 * Gives the search page the current tab: state.config is the tab's SearchConfig.
 */
public final class SearchController {
    public SearchSession state;
}

/*
 * BrowserController is the page actions the dock calls. goHome takes a SearchConfig, and
 * getCurrentPage returns one.
 */
package unnamed;

/**
 * What the dock does to the page.
 */
public interface BrowserController {
    void goBack();

    void goForward();

    void stopLoading();

    void reload();

    SearchConfig getCurrentPage();

    void showTabSwitcher();

    void goHome(SearchConfig config);
}

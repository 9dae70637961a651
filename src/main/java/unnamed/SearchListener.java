/*
 * One callback surface through which these views drive the window. They use it to load or open
 * urls, run searches, report input, focus and home page events, and control menus, engine choice,
 * the search ad and history. The implementation decides what each call does.
 */
package unnamed;

/**
 * The browser window as the home page, the address bar, the suggestion panel and the search page
 * see it.
 */
public interface SearchListener {
    SearchSession getCurrentSession();

    void loadUrl(String text);

    void openUrl(String text);

    void search(String text, int from);

    void openSearchPage(String text);

    void onSearchBarClicked();

    void onHomePageShown();

    void onHomeTouch();

    void dismissSuggestions();

    void onInputFocused();

    void onInputChanged(String text);

    void onCancelClicked();

    void refreshOrStop(boolean refresh);

    void showMenu();

    void showSearchEngines();

    void showSearchAd(NativeAd ad);

    void setSearchAdVisible(boolean visible);

    void onHistoryItemDeleted(String word);

    void onHotWordSelected(String logo, String word);

    void onHotWordInput(String word);
}

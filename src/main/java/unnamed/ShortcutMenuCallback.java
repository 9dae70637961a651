/*
 * One interface through which the dock and the suggestion panel report clicks, navigation and
 * touches, and ask whether the home page is showing.
 */
package unnamed;

/**
 * The window's side of the dock and of the suggestion panel.
 */
public interface ShortcutMenuCallback {
    void onShortcutClick();

    void onPageNavigation();

    void onGoBack();

    void onHomeClick();

    void onHomeShown();

    void onOpenSettings();

    void exitBrowser();

    void onMenuCircleClick();

    boolean isHomePageShowing();

    void onTouchOutside();
}

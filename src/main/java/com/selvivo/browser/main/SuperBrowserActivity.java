/*
 * Wires the browser window's views to each other through this activity. The address bar,
 * suggestion panel, home page, search history page and dock all call back into it, and it decides
 * which of home page, search page and WebView is visible. Page state lives in the shared config
 * object, which the WebView callbacks fill in as loading starts and ends, and updateState pushes
 * it to the dock and the address bar after each change. homeShowing decides whether back, forward
 * and reload act on the WebView or on the home page, and the tab switcher shows the single tab's
 * thumbnail and incognito switch.
 */
package com.selvivo.browser.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvivo.browser.homepage.HomeScrollView;
import com.selvivo.browser.pro.R;
import com.selvivo.browser.widgets.ShortcutMenuBar;
import com.selvivo.browser.widgets.addressbar.AddressSuggestionView;
import com.selvivo.browser.widgets.addressbar.BrowserAddressBar;

import unnamed.AppSettings;
import unnamed.BrowserController;
import unnamed.CommonDialog;
import unnamed.Constants;
import unnamed.DialogManager;
import unnamed.HistoryStore;
import unnamed.HistoryWriter;
import unnamed.NativeAd;
import unnamed.PrefsHelper;
import unnamed.SearchCallback;
import unnamed.SearchConfig;
import unnamed.SearchEngineManager;
import unnamed.SearchEngineProvider;
import unnamed.SearchController;
import unnamed.SearchHistoryFragment;
import unnamed.SearchHistoryHost;
import unnamed.SearchListener;
import unnamed.SearchSession;
import unnamed.ShortcutMenuCallback;
import unnamed.UrlSecurityCache;
import unnamed.UrlSecurityService;

/**
 * The browser window: address bar, suggestion panel, home page, search page, one tab in a WebView
 * and the dock. The views reach the window through the listener interfaces it implements.
 */
public class SuperBrowserActivity extends Activity implements SearchListener, BrowserController,
        ShortcutMenuCallback, SearchHistoryHost, SearchCallback {

    /** Where the search page was opened from (2: the home search bar). */
    public static int openSource = 0;
    /** How the browser was started (1, 2, 3 log their own search stats); intent extra "launch_source". */
    public static int launchSource = 0;

    public BrowserAddressBar addressBar;
    public AddressSuggestionView suggestionView;
    public HomeScrollView homeView;
    public WebView webView;
    public ShortcutMenuBar menuBar;
    public View searchPage;
    public SearchHistoryFragment historyFragment;
    public View tabSwitcher;
    public CheckBox incognitoBox;

    /**
     * Holds the current page's url, title, loading flags and incognito mode. The session built on
     * it is the one the search history page's controller works with.
     */
    public final SearchConfig config = new SearchConfig();
    public final SearchSession session = new SearchSession(config);
    /**
     * True while the home page stands in for the WebView; showHome sets it and openPage clears it.
     */
    private boolean homeShowing = true;
    /**
     * Only stored here and returned through the SearchCallback methods.
     */
    private int searchEngineIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The home page reads it when it is built.
        Constants.statusBarHeight = getResources().getDimensionPixelSize(
                getResources().getIdentifier("status_bar_height", "dimen", "android"));
        setContentView(R.layout.activity_super_browser);
        addressBar = (BrowserAddressBar) findViewById(R.id.address_bar);
        suggestionView = (AddressSuggestionView) findViewById(R.id.suggestion_view);
        homeView = (HomeScrollView) findViewById(R.id.home_view);
        webView = (WebView) findViewById(R.id.web_view);
        menuBar = (ShortcutMenuBar) findViewById(R.id.shortcut_menu_bar);
        searchPage = findViewById(R.id.search_page);
        tabSwitcher = findViewById(R.id.tab_switcher);
        incognitoBox = (CheckBox) findViewById(R.id.tab_incognito);
        // The tip appears only when that flag is set, and nothing here hides it again.
        if (PrefsHelper.getBoolean(this, "sp_key_show_update_tip", "service_process_sp")) {
            findViewById(R.id.update_tip).setVisibility(View.VISIBLE);
        }

        addressBar.setUiController(this);
        addressBar.setSearchCallback(this);
        // The provider takes the listener, so the listener is made first, and the engine is
        // refreshed only after both are set.
        addressBar.searchEngineListener = new BrowserAddressBar.SearchEngineSelectListener(addressBar);
        addressBar.searchEngineProvider = new SearchEngineProvider(this, addressBar.searchEngineListener);
        addressBar.getAndRefreshSE();
        suggestionView.suggestionListener = this;
        suggestionView.inputListener = this;
        homeView.setController(this);
        // Voice input is offered only when some installed activity handles speech recognition, and
        // the home page gets the same answer.
        addressBar.showVoice = !getPackageManager().queryIntentActivities(
                new Intent(android.speech.RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0).isEmpty();
        homeView.setVoiceSupport(addressBar.showVoice);
        menuBar.browserController = this;
        menuBar.menuCallback = this;
        // Tapping the tab card returns to the tab as it is.
        findViewById(R.id.tab_card).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tabSwitcher.setVisibility(View.GONE);
            }
        });
        incognitoBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setIncognito(isChecked);
            }
        });

        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // The flags are set before updateState so the dock and address bar show a page
                // that is loading.
                config.url = url;
                config.loading = true;
                config.stopped = false;
                // checking again: the loading animation until the page's verdict
                addressBar.securityType = 0;
                updateState();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                config.url = url;
                config.loading = false;
                config.title = view.getTitle();
                // Incognito pages leave no history entry.
                if (!config.incognito) {
                    HistoryWriter.addVisit(url, config.title);
                }
                String host = HistoryStore.getHost(url);
                // Only verdicts 1 to 3 are cached per host. Any other value still goes to the
                // address bar but is not stored.
                int verdict = UrlSecurityService.check(host);
                if (verdict >= 1 && verdict <= 3) {
                    UrlSecurityCache.getInstance(SuperBrowserActivity.this).results.put(host, verdict);
                }
                addressBar.setAddressBarType(verdict);
                updateState();
            }

            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                // The one-element array lets both button listeners reach the dialog that this same
                // call creates. Each listener dismisses the dialog before answering the handler,
                // so the load waits until the user picks proceed or cancel.
                final CommonDialog[] dialog = new CommonDialog[1];
                dialog[0] = CommonDialog.createSslErrorDialog(SuperBrowserActivity.this, isNightMode(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogManager.dismiss(dialog[0]);
                        handler.proceed();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogManager.dismiss(dialog[0]);
                        handler.cancel();
                    }
                });
                DialogManager.show(dialog[0]);
            }

            @Override
            public void onFormResubmission(WebView view, final Message dontResend, final Message resend) {
                // Same pattern as the SSL dialog: the form is posted again only when the user
                // agrees, and otherwise the don't-resend message is sent.
                final CommonDialog[] dialog = new CommonDialog[1];
                dialog[0] = CommonDialog.createResubmitDialog(SuperBrowserActivity.this, isNightMode(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogManager.dismiss(dialog[0]);
                        resend.sendToTarget();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogManager.dismiss(dialog[0]);
                        dontResend.sendToTarget();
                    }
                });
                DialogManager.show(dialog[0]);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                CommonDialog.showConfirmDialog(SuperBrowserActivity.this, isNightMode(), url, message, result);
                // Returning true tells the WebView that the dialog is handled here and that the
                // result will be confirmed or cancelled through it.
                return true;
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Keeps config's title current during loading; onPageFinished then overwrites it
                // with the WebView's title.
                config.title = title;
            }
        });

        // The history page's controller works on this activity's session.
        historyFragment = new SearchHistoryFragment();
        historyFragment.listener = this;
        historyFragment.searchController = new SearchController();
        historyFragment.searchController.state = session;
        // The fragment lives inside the search page container, which stays hidden until
        // openSearchPage.
        getFragmentManager().beginTransaction().add(R.id.search_page, historyFragment).commit();

        // The home page shows first, so a view or search intent handled next replaces it.
        showHome();
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Storing the intent keeps getIntent in step with the intent being handled.
        setIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        if (intent == null) return;
        // Read from every intent, so an intent without the extra resets it to 0.
        launchSource = intent.getIntExtra("launch_source", 0);
        Uri uri = intent.getData();
        if (Intent.ACTION_VIEW.equals(intent.getAction()) && uri != null) {
            openPage(uri.toString());
        } else if (Intent.ACTION_WEB_SEARCH.equals(intent.getAction())) {
            String query = intent.getStringExtra(android.app.SearchManager.QUERY);
            // An empty query opens the search page with an empty box instead of running a search.
            if (TextUtils.isEmpty(query)) {
                openSearchPage("");
            } else {
                search(query, 0);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Settings may have changed night mode while this window was covered.
        applyTheme();
        if (homeShowing) {
            // A site added on another screen shows on the way back.
            homeView.updateHomeContent(false);
            homeView.onHomeShown();
        }
    }

    public boolean isNightMode() {
        return AppSettings.getInstance(this).nightMode;
    }

    public void applyTheme() {
        boolean night = isNightMode();
        menuBar.applyTheme(config.incognito, night);
        homeView.themeApplied = true;
        homeView.applyNightMode(night);
        addressBar.setNightMode(night);
        historyFragment.applyTheme(night);
    }

    /** Turns incognito on or off for the tab: the views take its look, and no history is written while on. */
    public void setIncognito(boolean incognito) {
        // The flag is set first because the home content and the dock both read it.
        config.incognito = incognito;
        homeView.updateHomeContent(false);
        applyTheme();
        // the thumbnail of the new mode, once the home page is laid out again
        homeView.post(new Runnable() {
            @Override
            public void run() {
                showTabSwitcher();
            }
        });
    }

    /** Puts the dock and the address bar in line with the tab. */
    public void updateState() {
        // Back stays enabled on any page, even one without history, because goBack then returns to
        // the home page. The tab count is always 1.
        menuBar.updateButtonStates(config.loading, webView.canGoBack() || !homeShowing,
                webView.canGoForward(), 1, homeShowing);
        addressBar.updateViewState();
    }

    /** The url for text: text that is a url, else the selected engine's search url for it. */
    public String toUrl(String text) {
        // When HistoryStore.toUrl gives null for the text, the selected engine's search url is
        // used instead.
        String url = HistoryStore.toUrl(text);
        if (url == null) {
            url = getSearchUrl(text);
        }
        return url;
    }

    private String getSearchUrl(String query) {
        return SearchEngineManager.getInstance(this).getSearchUrl(this, query);
    }

    public void openPage(String url) {
        // Closes the suggestion panel and the search page, and swaps the home page for the WebView
        // only when the home page was showing.
        dismissSuggestions();
        searchPage.setVisibility(View.GONE);
        if (homeShowing) {
            homeShowing = false;
            homeView.setHomeVisible(false);
        }
        webView.setVisibility(View.VISIBLE);
        config.url = url;
        // A page opened directly is not a search result, so any earlier search url is dropped.
        config.searchUrl = null;
        addressBar.defocus(false);
        addressBar.setAddressText(url, false, false);
        webView.loadUrl(url);
        updateState();
    }

    public void showHome() {
        // Resets the page fields so the tab switcher and address bar show the home page, not the
        // last site. The WebView keeps its history, which goForward uses to return.
        homeShowing = true;
        config.url = null;
        config.title = null;
        config.loading = false;
        dismissSuggestions();
        searchPage.setVisibility(View.GONE);
        webView.setVisibility(View.GONE);
        addressBar.setAddressText(null, false, true);
        homeView.setHomeVisible(true);
        updateState();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The words heard by the voice search the home bar started.
        if (requestCode == unnamed.IntentUtils.REQUEST_VOICE_SEARCH && resultCode == RESULT_OK && data != null) {
            java.util.List<String> words = data.getStringArrayListExtra(android.speech.RecognizerIntent.EXTRA_RESULTS);
            if (words != null && !words.isEmpty()) {
                // Only the first recognised phrase is searched.
                search(words.get(0), 0);
            }
        }
    }

    // SearchListener

    @Override
    public SearchSession getCurrentSession() {
        return session;
    }

    @Override
    public void loadUrl(String text) {
        // Empty text does nothing. Text that HistoryStore accepts as an address is opened, and
        // anything else is searched with the selected engine.
        if (TextUtils.isEmpty(text)) return;
        if (HistoryStore.toUrl(text) == null) {
            search(text, 0);
        } else {
            openPage(toUrl(text));
        }
    }

    @Override
    public void openUrl(String text) {
        loadUrl(text);
    }

    @Override
    public void search(String text, int from) {
        String url = getSearchUrl(text);
        openPage(url);
        // Set after openPage, since openPage clears searchUrl; in the other order the search url
        // would be lost.
        config.searchUrl = url;
    }

    @Override
    public void openSearchPage(String text) {
        // The search page shows over whatever is below it. The input is focused with the given
        // text, and the null sent from onInputFocused is passed through as is.
        searchPage.setVisibility(View.VISIBLE);
        historyFragment.loadHistory();
        addressBar.focusInput(text);
    }

    @Override
    public void onSearchBarClicked() {
    }

    @Override
    public void onHomePageShown() {
        homeView.reportHomePageShow();
    }

    @Override
    public void onHomeTouch() {
        addressBar.defocus(false);
    }

    @Override
    public void dismissSuggestions() {
        suggestionView.setVisibility(View.GONE);
    }

    @Override
    public void onInputFocused() {
        openSearchPage(null);
    }

    @Override
    public void onInputChanged(String text) {
        // Clearing the box hides the panel and its results, while any text refreshes the
        // suggestions for it.
        if (TextUtils.isEmpty(text)) {
            dismissSuggestions();
            suggestionView.hideResults();
        } else {
            suggestionView.setVisibility(View.VISIBLE);
            suggestionView.updateSuggestions(text);
        }
    }

    @Override
    public void onCancelClicked() {
        dismissSuggestions();
        searchPage.setVisibility(View.GONE);
        addressBar.defocus(false);
        // On a page the address bar gets the page url back in place of the typed text; on the home
        // page it is left as is.
        if (!homeShowing) {
            addressBar.setAddressText(config.url, false, false);
        }
    }

    @Override
    public void refreshOrStop(boolean refresh) {
        if (refresh) {
            reload();
        } else {
            stopLoading();
        }
    }

    @Override
    public void showMenu() {
        menuBar.collapseMenu();
    }

    @Override
    public void showSearchEngines() {
        new AlertDialog.Builder(this).setItems(SearchEngineManager.NAMES, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The choice is saved with the engine manager, then the address bar reloads its
                // engine so later searches use it.
                SearchEngineManager.getInstance(SuperBrowserActivity.this).setSelectedIndex(SuperBrowserActivity.this, which);
                addressBar.getAndRefreshSE();
            }
        }).show();
    }

    @Override
    public void showSearchAd(NativeAd ad) {
        // The ad goes into the suggestion panel's ad slot, which is then made visible.
        suggestionView.adView.setNativeAd(ad);
        setSearchAdVisible(true);
    }

    @Override
    public void setSearchAdVisible(boolean visible) {
        suggestionView.setSearchAdViewVisiable(visible);
    }

    @Override
    public void onHistoryItemDeleted(String word) {
        // Removes every stored search with that exact word, then reloads the list so the row
        // disappears.
        HistoryWriter.getDatabase().delete("search_history", "word = ?", new String[]{word});
        historyFragment.loadHistory();
    }

    @Override
    public void onHotWordSelected(String logo, String word) {
        search(word, 0);
    }

    @Override
    public void onHotWordInput(String word) {
        search(word, 0);
    }

    // SearchHistoryHost

    @Override
    public void onHistorySelected(String text) {
        loadUrl(text);
    }

    // BrowserController

    @Override
    public void goBack() {
        // On the home page back does nothing here, and onKeyDown passes the key on instead.
        if (homeShowing) return;
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            // With no WebView history left, back leaves the page for the home page.
            showHome();
        }
    }

    @Override
    public void goForward() {
        // From the home page, forward reopens the page the WebView still holds, for example after
        // back from a first page. Otherwise it follows the WebView's history.
        if (homeShowing && webView.getUrl() != null) {
            openPage(webView.getUrl());
        } else if (webView.canGoForward()) {
            webView.goForward();
        }
    }

    @Override
    public void stopLoading() {
        webView.stopLoading();
        config.loading = false;
        config.stopped = true;
        // as the page's own callbacks would, after the caller is done
        webView.post(new Runnable() {
            @Override
            public void run() {
                updateState();
            }
        });
    }

    @Override
    public void reload() {
        // Reload applies only to a page; on the home page it does nothing.
        if (!homeShowing) {
            webView.reload();
        }
    }

    @Override
    public SearchConfig getCurrentPage() {
        return config;
    }

    @Override
    public void showTabSwitcher() {
        // One tab: its thumbnail, title and incognito switch over the page.
        Bitmap thumbnail;
        // The home page renders its own thumbnail, a separate one for incognito mode.
        if (homeShowing) {
            homeView.refreshThumbnail();
            thumbnail = config.incognito ? homeView.getThumbnailForIncognitoMode() : homeView.getThumbnail();
        } else {
            // Bitmap.createBitmap rejects a zero size, so a WebView that is not laid out yet still
            // gets a 1 by 1 bitmap. RGB_565 uses half the memory of ARGB_8888 for an opaque
            // snapshot.
            thumbnail = Bitmap.createBitmap(Math.max(1, webView.getWidth()), Math.max(1, webView.getHeight()), Bitmap.Config.RGB_565);
            webView.draw(new Canvas(thumbnail));
        }
        ((ImageView) findViewById(R.id.tab_thumbnail)).setImageBitmap(thumbnail);
        ((TextView) findViewById(R.id.tab_title)).setText(homeShowing ? getString(R.string.label_home)
                : TextUtils.isEmpty(config.title) ? config.url : config.title);
        // When this runs from setIncognito the box already matches, and setChecked notifies only
        // on a change, so the listener does not fire again.
        incognitoBox.setChecked(config.incognito);
        tabSwitcher.setVisibility(View.VISIBLE);
    }

    @Override
    public void goHome(SearchConfig config) {
        // The passed config is ignored; showHome resets the activity's own config.
        showHome();
    }

    // ShortcutMenuCallback

    @Override
    public void onShortcutClick() {
        dismissSuggestions();
        // A shortcut tap closes the suggestion panel and the search page but leaves the page below
        // as it is.
        searchPage.setVisibility(View.GONE);
    }

    @Override
    public void onPageNavigation() {
    }

    @Override
    public void onGoBack() {
    }

    @Override
    public void onHomeClick() {
    }

    @Override
    public void onHomeShown() {
        homeView.onHomeShown();
    }

    @Override
    public void onOpenSettings() {
    }

    @Override
    public void exitBrowser() {
        finish();
    }

    @Override
    public void onMenuCircleClick() {
        // The circle closes the after-click row and brings the dock back.
        if (menuBar.afterClickMenu.getVisibility() == View.VISIBLE) {
            menuBar.animateMenu(true);
        }
    }

    @Override
    public boolean isHomePageShowing() {
        return homeShowing;
    }

    @Override
    public void onTouchOutside() {
        dismissSuggestions();
    }

    // SearchCallback

    @Override
    public String getSearchCategory(int n) {
        return null;
    }

    @Override
    public int getSearchPosition() {
        return searchEngineIndex;
    }

    @Override
    public void setSearchEngineIndex(int index) {
        searchEngineIndex = index;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the topmost layer first: tab switcher, then search page, then page history.
        // On the home page it falls through to the default handling, which leaves the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (tabSwitcher.getVisibility() == View.VISIBLE) {
                tabSwitcher.setVisibility(View.GONE);
                return true;
            }
            if (searchPage.getVisibility() == View.VISIBLE) {
                onCancelClicked();
                return true;
            }
            if (!homeShowing) {
                goBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}

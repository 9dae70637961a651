/*
 * Drop-down panel under the address bar that shows two kinds of suggestions: a list filled by
 * history and search filters through one shared adapter, and a grid of online search suggestions.
 * updateSuggestions starts both filters at once and queues the online lookup on the panel's
 * handler. That handler hands the lookup to the suggestion fetcher's worker thread.
 * WeakSuggestionCallback posts results for the current input back to the handler, which passes
 * them to the grid. Taps on either list open the chosen URL or keyword through suggestionListener
 * and are logged, and a touch below the list is reported to inputListener as a tap outside.
 */
package com.selvivo.browser.widgets.addressbar;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Filter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.selvivo.browser.ad.BrowserAdView;
import com.selvivo.browser.main.SuperBrowserActivity;
import com.selvivo.browser.pro.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import unnamed.Analytics;
import unnamed.ShortcutMenuCallback;
import unnamed.SearchListener;
import unnamed.SearchConfig;
import unnamed.StatsLogger;
import unnamed.HistoryWriter;
import unnamed.DialogManager;
import unnamed.SuggestionAdapter;
import unnamed.SuggestionItem;
import unnamed.HistoryFilter;
import unnamed.SearchFilter;
import unnamed.SearchEngineManager;
import unnamed.SuggestionCallback;
import unnamed.SuggestionHelper;
import unnamed.SearchWord;
import unnamed.SuggestionResultListener;
import unnamed.SuggestionFetcher;

public class AddressSuggestionView extends LinearLayout implements AdapterView.OnItemClickListener {
    private SuggestionHelper suggestionHelper;

    private Context appContext;
    public SearchListener suggestionListener;
    public ShortcutMenuCallback inputListener;

    /**
     * Touch slack in pixels, 48dp converted in the constructor, used when testing whether a touch
     * lies below the list.
     */
    private int touchOffset = 0;

    /**
     * Kept as a field because the helper receives it again on each request; it references this
     * view only weakly.
     */
    private SuggestionCallback callback;
    /**
     * Runs on the looper of the thread that builds the view. Message 1 starts a fetch for a typed
     * key, and message 2 shows the fetched words.
     */
    public Handler handler;

    public BrowserAdView adView;
    private HistoryFilter historyFilter;
    private SearchFilter searchFilter;

    /**
     * Reused on every touch down so no Rect is allocated per event.
     */
    private Rect bounds = new Rect();

    public LinearLayout resultLayout;
    public ListView suggestionList;
    public SuggestionAdapter adapter;

    /**
     * Latest key sent to the fetcher. The callback drops results for any other key, and this is
     * also the text highlighted in the grid and logged as input.
     */
    private String inputText = null;

    private SearchSuggestionView suggestionView;

	/**
	 * Returning true consumes every touch that reaches the panel itself, so taps on empty space do
	 * not fall through to the page below.
	 */
	@Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    public AddressSuggestionView(Context context, AttributeSet attrs) {
        super(context,attrs);

        handler = new Handler(){

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        String str = (String)msg.obj;
                        // Recorded before the request goes out so that the callback can tell this
                        // key's results from older ones.
                        inputText = str;
                        if(suggestionHelper==null){
                            suggestionHelper = new SuggestionHelper();
                        }
                        String curSearchEngine = SearchEngineManager.getInstance(appContext).getEngineName(appContext);
                        // Set again on each request so the helper reports to this panel's
                        // callback.
                        suggestionHelper.callback = callback;
                        SuggestionFetcher fetcher = SuggestionFetcher.getInstance(appContext);
                        SuggestionResultListener resultListener = suggestionHelper.resultListener;
                        if (SuggestionFetcher.DEBUG) {
                            Log.v("SearchSuggestion", "begin getSuggestion key=" + str + "   searchEngine = " + curSearchEngine);
                        }
                        // If the fetcher has no worker handler, the key is still recorded but no
                        // request is sent and the grid stays as it was.
                        if (fetcher.workHandler != null) {
                            fetcher.listener = resultListener;
                            SuggestionFetcher.Request request = new SuggestionFetcher.Request(str, curSearchEngine.toLowerCase());
                            Message fetchMessage = Message.obtain(fetcher.workHandler);
                            fetchMessage.what = 1000;
                            fetchMessage.obj = request;
                            fetchMessage.sendToTarget();
                        }
                        break;
                    case 2:
                        List<SearchWord> suggestions = (List<SearchWord>)msg.obj;
                        List<SearchWord> selectedItems = new ArrayList<SearchWord>();
                        // A null or empty list leaves the grid and the result layout unchanged.
                        if(suggestions==null||suggestions.size()==0)
                            return;

                        // At most ten words are shown: with 14 results subList keeps indexes 0 to
                        // 9, and with 7 all are kept.
                        if (suggestions != null && suggestions.size() >= 10) {
                            suggestions = suggestions.subList(0, 10);
                        }
                        // Copies the kept words, in order, into a list of their own.
                        int i = 0;
                        while (true){
                            if (i>=suggestions.size()){
                                break;
                            }
                            selectedItems.add(suggestions.get(i));
                            i++;
                        }
                        if(resultLayout!=null){
                            resultLayout.setVisibility(View.VISIBLE);
                        }
                        // Mode 3 is set before each show because showSuggestions ignores results
                        // while the mode is 0.
                        suggestionView.displayMode = 3;
                        suggestionView.showSuggestions(selectedItems,inputText);
                        break;
                    default:
                        break;
                }
                
            }
        };
		// The application context is kept instead of the given one, and the filters, adapter,
		// fetcher and engine manager all receive it.
		appContext = context.getApplicationContext();
        setOrientation(VERTICAL);
		LayoutInflater.from(appContext).inflate(R.layout
				.address_suggestion_view, this, true);

        suggestionList = (ListView) findViewById(R.id.suggestion_listview);
        adapter = new SuggestionAdapter(appContext);
        // Both filters write into the same adapter as the list, so their results share one list.
        historyFilter = new HistoryFilter(appContext,adapter);
        searchFilter = new SearchFilter(appContext,adapter);

        suggestionList.setAdapter(adapter);
        suggestionList.setOnItemClickListener(this);

		resultLayout = (LinearLayout) findViewById(R.id.suggest_result_layout);
		suggestionView = (SearchSuggestionView) findViewById(R.id.search_suggestion_view);
        suggestionView.setSuggestionClickListener(new SearchSuggestionView.SuggestionClickListener() {
            @Override
            public void onSuggestionSelected(final String keyword) {
                // Suggestions are dismissed first, even when the keyword is empty and nothing is
                // opened.
                if (suggestionListener != null) {
                    suggestionListener.dismissSuggestions();
                }
                StatsLogger.log(getContext(), 11069, 1);
                if (suggestionListener != null &&
                        !TextUtils.isEmpty(keyword.toString())){
                    suggestionListener.openUrl(keyword.toString());
                    String input = inputText;
                    String hotword = keyword.toString();
                    Bundle bundle = new Bundle();
                    // Each value goes into the bundle only if Analytics accepts it, so the event
                    // may carry none, one or both.
                    if (Analytics.isValidParam(input)) {
                        bundle.putString("input_s", input);
                    }
                    if (Analytics.isValidParam(hotword)) {
                        bundle.putString("hotword_s", hotword);
                    }
                    Analytics.logEvent(67247221, bundle);


                    Analytics.logSearchKeyword(keyword.toString(), "search_suggestion", "search_suggestion");
                    SearchConfig config = suggestionListener.getCurrentSession().config;
                    // The keyword is saved to history unless the current session's config is
                    // marked incognito; a missing config counts as not incognito.
                    if (!(config != null && config.incognito)) {
                        HistoryWriter.save(keyword.toString(), false);
                    }
                    // Only launch sources 1 to 3 log an extra event; any other value logs nothing
                    // here.
                    switch (SuperBrowserActivity.launchSource) {
                        case 1:
                            StatsLogger.log(appContext, 11779, 1);
                            break;
                        case 2:
                            StatsLogger.log(appContext, 11781, 1);
                            break;
                        case 3:
                            StatsLogger.log(appContext, 11780, 1);
                            break;
                    }
                }
            }
        });

        adView = (BrowserAdView)findViewById(R.id.search_ad_view);
        adView.setBottomDividerVisiable(true);

        touchOffset = DialogManager.dpToPx(appContext, 48.0F);

        // Created after the handler exists, because the results it receives are posted to that
        // handler.
        callback = new WeakSuggestionCallback(this);
    }
    
    /**
     * Holds the panel through a WeakReference so a pending fetch does not keep a discarded panel
     * in memory; once the panel is collected, results are dropped silently.
     */
    static final class WeakSuggestionCallback implements SuggestionCallback {
        private final WeakReference<AddressSuggestionView> reference;

        private WeakSuggestionCallback(AddressSuggestionView view) {
            reference = new WeakReference<AddressSuggestionView>(view);
        }

        @Override
        public void onSuggestionsResult(String url, List<SearchWord> searchWords) {
            AddressSuggestionView view = reference.get();
            // Results for a key other than the latest input are stale and ignored. For example,
            // typing "ab" then "abc" drops the "ab" results if they arrive later.
            if (view != null && TextUtils.equals(view.inputText, url)) {
            	// With no suggestions, the typed text itself becomes the single entry, so the grid
            	// still offers a search for it.
            	if (searchWords == null || searchWords.size() == 0) {
            		searchWords = new ArrayList<SearchWord>();
            		searchWords.add(new SearchWord(url));
            	}

                // Posting to the handler moves the display work onto the handler's thread,
                // whatever thread delivers the result.
                if (view.handler != null) {
                    Message message = Message.obtain(view.handler);
                    message.what = 2;
                    message.obj = searchWords;
                    message.sendToTarget();
                }
            }
        }
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions outside the adapter's range are ignored, and nothing is logged for them.
        if(adapter == null
                || position < 0
                || position >= adapter.getCount()) {
            return;
        }

        SuggestionItem item = adapter.getSuggestion(position);
        String url = null;
        if (item != null) {
            // The URL is preferred. A null URL falls back to the title, which may itself be null,
            // and then nothing opens.
            if (item.url != null) {
                url = item.url;
            } else {
                url = item.title;
            }
            if (suggestionListener != null) {
                suggestionListener.dismissSuggestions();
            }
        }

        if (url != null && suggestionListener != null) {
            suggestionListener.openUrl(url);
            Analytics.logSearchUrl(url,"search_history", "input_suggestion", "locker/homepage/notification/web_page");
        }
        // Logged for every in-range click, whether or not a URL was opened.
        StatsLogger.log(appContext, 11035, 1);

        switch (SuperBrowserActivity.launchSource) {
            case 1:
                StatsLogger.log(appContext, 11776, 1);
                break;
            case 2:
                StatsLogger.log(appContext, 11777, 1);
                break;
            case 3:
                StatsLogger.log(appContext, 11778, 1);
                break;
        }
    }

    /**
     * Can be called on each keystroke: the two filters run right away, while the online lookup is
     * debounced.
     */
    public final void updateSuggestions(String key) {
        if (historyFilter != null) {
            historyFilter.filter(key, new Filter.FilterListener() {
                @Override
                public final void onFilterComplete(int count) {
                    // The panel is only made visible here; it is not hidden when a filter finds
                    // nothing.
                    if (count > 0) {
                        setVisibility(View.VISIBLE);
                    }
                }
            });
        }

        if (searchFilter != null) {
            searchFilter.filter(key, new Filter.FilterListener() {
                @Override
                public final void onFilterComplete(int count) {
                    if (count > 0) {
                        setVisibility(View.VISIBLE);
                    }
                }
            });
        }

        if (key != null && handler!=null) {
            // Removing the pending message 1 cancels the previous key's lookup before it starts.
            // So for keys 150 ms or less apart, only the last is fetched: typing "a", "ab", "abc"
            // 50 ms apart sends one request, for "abc".
            handler.removeMessages(1);
            Message msg = Message.obtain(handler,1, key);
            handler.sendMessageDelayed(msg, 150);
        }
    }
    /**
     * Hides only the online results; the list and the panel itself stay.
     */
    public final void hideResults(){
        if(resultLayout!=null){
            resultLayout.setVisibility(GONE);
        }
    }
    public void setSearchAdViewVisiable(boolean isVisiable)
    {
        if(isVisiable)
        {
            adView.setVisibility(VISIBLE);
        }else {
            adView.setVisibility(GONE);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked, so a drag that starts on the list and moves below it does
        // not count as outside.
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN :
                int y = (int) ev.getY();
                try{
                    // The panel fills the page and its list ends the suggestions: the part below
                    // the list is outside.
                    bounds.set(0, 0, getWidth(), suggestionList.getBottom() + touchOffset);
                    // Adding touchOffset on both sides makes this the same as y being below the
                    // list's bottom. With the list ending at 600 px and an offset of 144 px, y =
                    // 650 gives 794 > 744 and counts as outside, while y = 550 does not.
                    if (y + touchOffset > bounds.bottom) {
                        if (inputListener != null)
                            inputListener.onTouchOutside();
                    }
                }catch (Exception e){
                }
                
                break;
            default :
                break;
        }
        // The event is still dispatched normally, so children receive a touch even when it was
        // reported as outside.
        return super.dispatchTouchEvent(ev);
    }
}

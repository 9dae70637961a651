/*
 * Shows saved search history in a list with a hot-words header on top, plus a themed button that
 * deletes all history. onCreateView builds the views, applies the current theme and asks
 * SearchManager for the history. The list comes back through historyLoadListener, which posts it
 * to the fragment's handler, so the adapter is updated on that handler's thread. Taps on history
 * rows go to the hosting activity, hot-word picks go to listener, and both are logged through
 * StatsLogger and Analytics. Delete asks for confirmation, then sends a delete request and empties
 * the adapter locally.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selvivo.browser.pro.R;

import java.util.List;

import org.tercel.search.hotwords.SearchHotWordsView;

public final class SearchHistoryFragment extends BaseFragment
        implements View.OnClickListener, AdapterView.OnItemClickListener {

    public SearchHotWordsView hotWordsView;
    public SearchListener listener;
    public SearchController searchController;
    /**
     * Stays null until onCreateView, so the handler and click paths check it before use.
     */
    SearchHistoryAdapter adapter;
    LinearLayout deleteContainer;
    private Context context;
    private ListView listView;
    private TextView deleteTextView;
    private View divider;
    private SearchHistoryHost searchHost;
    private FrameLayout historyLayout;
    /**
     * Forwards the list as message 1 instead of touching the adapter directly, so setItems runs on
     * the handler's looper thread.
     */
    private HistoryLoadListener historyLoadListener = new HistoryLoadListener() {
        @Override
        public final void onHistoryLoaded(List<String> list) {
            if (handler != null) {
                handler.sendMessage(handler.obtainMessage(1, list));
            }
        }
    };
    /**
     * Created with no looper argument, so it is bound to the looper of the thread that constructs
     * the fragment.
     */
    private Handler handler = new Handler() {
        @Override
        public final void handleMessage(Message message) {
            switch (message.what) {
                case 1:
                    // A null adapter drops the list, but updateDeleteButton still runs and then
                    // hides the button.
                    if (SearchHistoryFragment.this.adapter != null) {
                        SearchHistoryFragment.this.adapter.setItems((List<String>) message.obj);
                    }
                    // Shows the delete button only when the loaded list left the adapter with at
                    // least one item.
                    SearchHistoryFragment.this.updateDeleteButton(true);
                    return;
                default:
                    return;
            }
        }
    };

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_history, container, false);
        // Set before initHotWords, which builds nothing while context is null.
        context = getActivity().getApplicationContext();
        listView = (ListView) view.findViewById(R.id.search_list);
        initHotWords();
        if (hotWordsView != null) {
            // Added before setAdapter, so the list keeps position 0 for the header; onItemClick
            // shifts positions by one to account for it.
            listView.addHeaderView(hotWordsView);
        }
        adapter = new SearchHistoryAdapter(context);
        // Row delete taps are forwarded to listener when one is set, and dropped otherwise.
        adapter.listener = new SearchHistoryAdapter.HistoryItemListener() {
            @Override
            public final void onItemDelete(String item) {
                if (listener != null) {
                    listener.onHistoryItemDeleted(item);
                }
            }
        };
        // The hosting activity must implement SearchHistoryHost, or this cast throws
        // ClassCastException.
        searchHost = (SearchHistoryHost) getActivity();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        deleteContainer = (LinearLayout) view.findViewById(R.id.delete_btn);
        deleteContainer.setOnClickListener(this);
        deleteTextView = (TextView) view.findViewById(R.id.delete_textview);
        divider = view.findViewById(R.id.divider);
        historyLayout = (FrameLayout) view.findViewById(R.id.search_history_layout);
        // Re-applies the darkMode value stored by any earlier applyTheme call, which could not
        // color views that did not yet exist.
        applyTheme(darkMode);
        loadHistory();
        return view;
    }

    /**
     * Does nothing while context is null, which leaves hotWordsView null and the list without a
     * header.
     */
    public final void initHotWords() {
        if (context != null) {
            hotWordsView = new SearchHotWordsView(context);
            if (hotWordsView != null) {
                // The title is hidden and auto refresh turned off before the delayed setup loads
                // the hot words.
                hotWordsView.setShowTitle(false);
                hotWordsView.autoRefresh = false;
                // The setup runs 200 ms later, and changeHotWordsTheme then reads darkMode as it
                // is at that moment, not as it was at scheduling time.
                hotWordsView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hotWordsView.setHotWords(2);
                        SearchHistoryFragment.this.changeHotWordsTheme(SearchHistoryFragment.this.darkMode);
                        hotWordsView.setSearchTrendsController(new SearchTrendsController() {
                            @Override
                            public final void onTrendSelected(CharSequence wordString, String logo, int position) {
                                // A non-empty logo sends both logo and word to onHotWordSelected;
                                // otherwise a non-empty word goes to onHotWordInput.
                                if (!TextUtils.isEmpty(logo)) {
                                    if (listener != null) {
                                        listener.onHotWordSelected(logo, wordString.toString());
                                    }
                                } else if (listener != null && !TextUtils.isEmpty(wordString)) {
                                    listener.onHotWordInput(wordString.toString());
                                }
                                // History is saved only for a non-empty word, and only when
                                // searchController is set.
                                if (!TextUtils.isEmpty(wordString)) {
                                    String text = wordString.toString();
                                    if (!TextUtils.isEmpty(text)
                                            && SearchHistoryFragment.this.searchController != null) {
                                        // Nothing is written when a config exists and is incognito.
                                        // Otherwise a new word is saved with false and a word
                                        // already in HistoryStore with true.
                                        SearchConfig config = SearchHistoryFragment.this.searchController.state.config;
                                        boolean incognito = config != null && config.incognito;
                                        if (HistoryStore.toUrl(text) == null) {
                                            if (!incognito) {
                                                HistoryWriter.save(text, false);
                                            }
                                        } else if (!incognito) {
                                            HistoryWriter.save(text, true);
                                        }
                                    }
                                }
                                // Only positions 0 to 7 are counted, each under its own event id;
                                // for example, position 3 logs 11818 + 3 = 11821.
                                if (position >= 0 && position <= 7) {
                                    StatsLogger.log(context, 11818 + position, 1);
                                    if (!TextUtils.isEmpty(wordString.toString())) {
                                        String from = "hotword";
                                        String role = "input";
                                        Analytics.logSearch(wordString.toString(), from, role, "locker/homepage/notification/web_page");
                                    }
                                }
                            }
                        });
                    }
                }, 200);
            }
        }
    }

    @Override
    public final void onDestroy() {
        // Pending history deliveries are dropped, so a late load cannot update the adapter after
        // the fragment is destroyed.
        super.onDestroy();
        if (handler != null) {
            handler.removeMessages(1);
        }
    }

    /**
     * The focus, display and hide callbacks are accepted but do nothing here.
     */
    @Override
    public final void onFocusChanged(boolean focused) {
    }

    @Override
    public final void onDisplayChanged(boolean isDisplay) {
    }

    @Override
    public final void onHidden() {
    }

    @Override
    public final void loadHistory() {
        // request the history list; it arrives through historyLoadListener
        SearchManager manager = SearchManager.getInstance();
        // With no SearchManager handler, the request is skipped and no history arrives.
        if (manager.handler != null) {
            manager.handler.sendMessage(manager.handler.obtainMessage(38, historyLoadListener));
        }
    }

    @Override
    public final void applyTheme(boolean isDarkMode) {
        // deleteContainer serves as the sign that onCreateView ran; before that, only the flag is
        // stored.
        this.darkMode = isDarkMode;
        if (deleteContainer != null) {
            if (isDarkMode) {
                deleteContainer.setBackgroundResource(R.drawable.selector_bg_white);
                divider.setBackgroundColor(0x1affffff);
                deleteTextView.setTextColor(0x80919ea9);
                listView.setSelector(R.drawable.selector_bg_white);
                historyLayout.setBackgroundColor(0xff000000);
            } else {
                deleteContainer.setBackgroundResource(R.drawable.selector_bg);
                divider.setBackgroundColor(0x1a000000);
                listView.setSelector(R.drawable.selector_bg);
                deleteTextView.setTextColor(0xfff83e5e);
                historyLayout.setBackgroundColor(0xfff2f2f2);
            }
            // notifyDataSetChanged asks the list to rebind its rows after the adapter's theme flag
            // changes.
            adapter.darkTheme = isDarkMode;
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Only the title color depends on the theme; the size is 14 in both branches.
     */
    private void changeHotWordsTheme(boolean isDarkMode) {
        if (hotWordsView != null) {
            if (isDarkMode) {
                hotWordsView.setTitleColor(0xff919ea9);
                hotWordsView.setTitleSize(14);
                hotWordsView.refreshTitle();
                return;
            }
            hotWordsView.setTitleColor(0xff444444);
            hotWordsView.setTitleSize(14);
            hotWordsView.refreshTitle();
        }
    }

    @Override
    public final int getThemeMode() {
        return 0;
    }

    @Override
    public final void onClick(View v) {
        final CommonDialog dialog;
        if (v != null) {
            switch (v.getId()) {
                case R.id.delete_btn:
                    // The local dialog is declared final before the switch so both button
                    // listeners can capture and dismiss it.
                    dialog = new CommonDialog(getActivity(), darkMode);
                    dialog.setTitle(R.string.search_history_title);
                    dialog.setMessageResId(R.string.delete_history_dialog_msg);
                    dialog.setRightButton(R.string.ok, new View.OnClickListener() {
                        @Override
                        public final void onClick(View v) {
                            // request deletion of the stored history
                            SearchManager manager = SearchManager.getInstance();
                            // The local list is emptied and the delete button hidden right away,
                            // without waiting for the stored history to be removed.
                            if (manager.handler != null) {
                                manager.handler.sendEmptyMessage(39);
                            }
                            if (adapter != null) {
                                adapter.setItems(null);
                            }
                            if (deleteContainer != null) {
                                deleteContainer.setVisibility(View.GONE);
                            }
                            DialogManager.dismiss(dialog);
                        }
                    });
                    dialog.setLeftButton(R.string.cancel, new View.OnClickListener() {
                        @Override
                        public final void onClick(View v) {
                            DialogManager.dismiss(dialog);
                        }
                    });
                    DialogManager.show(dialog);
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * The delete button is visible only when hasHistory is true and the adapter holds at least one
     * item; false, a null adapter or zero items all hide it.
     */
    public final void updateDeleteButton(boolean hasHistory) {
        if (deleteContainer != null) {
            if (hasHistory) {
                if (adapter == null || adapter.getCount() <= 0) {
                    deleteContainer.setVisibility(View.GONE);
                } else {
                    deleteContainer.setVisibility(View.VISIBLE);
                }
            } else {
                deleteContainer.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (adapter != null) {
            int pos = position;
            // the hot words view sits in the list as a header row
            if (hotWordsView != null) {
                pos--;
            }
            // With the header present, tapping list row 2 reads adapter item 1; the header row
            // itself reads no item.
            String itemData = pos < 0 ? null : adapter.getItem(pos);
            // Nothing happens for the header row, an empty item or a missing host; otherwise the
            // host gets the text and the tap is logged.
            if (!(TextUtils.isEmpty(itemData) || searchHost == null)) {
                searchHost.onHistorySelected(itemData);
                StatsLogger.log(context, 11826, 1);
                String from = "search_history";
                String role = "input";
                Analytics.logSearch(itemData, from, role, "locker/homepage/notification/web_page");
            }
        }
    }

    /**
     * Implemented by historyLoadListener, which is handed to SearchManager's handler inside the
     * load request.
     */
    public interface HistoryLoadListener {
        void onHistoryLoaded(List<String> list);
    }
}

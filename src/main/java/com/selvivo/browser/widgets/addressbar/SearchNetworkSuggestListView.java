/*
 * Grid of search words in which the inner adapter draws each word and marks every case-insensitive
 * match of highlightKeyword with a color span. The list and the keyword live in package-visible
 * fields that a subclass sets before calling refresh, which tells the adapter to redraw;
 * setSearchWordList is the public route for the list. Each drawn cell has a divider whose margins
 * alternate between even and odd positions, and the dividers of the last one or two positions are
 * hidden.
 */
package com.selvivo.browser.widgets.addressbar;

import android.content.Context;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvivo.browser.pro.R;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.SearchWord;
import unnamed.DialogManager;

public class SearchNetworkSuggestListView extends GridView {
    /**
     * Read directly by the adapter; null means an empty grid.
     */
    List<SearchWord> searchWords;

    /**
     * Null or empty turns highlighting off, and the words are shown as plain text.
     */
    String highlightKeyword;
    private LayoutInflater inflater;
    private SearchWordAdapter adapter;
    private Context context;

    public SearchNetworkSuggestListView(Context context) {
        super(context);
        init(context);
    }

    public SearchNetworkSuggestListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        inflater = LayoutInflater.from(context);
        adapter = new SearchWordAdapter();
        this.context = context;
        setAdapter(adapter);
    }

    public void setSearchWordList(List<SearchWord> datas) {
        // A null list is ignored and the previous words stay on screen.
        if (datas != null) {
            searchWords = datas;
            refresh();
        }
    }

    public final void refresh() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    final class SearchWordAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return searchWords == null ? 0 : searchWords.size();
        }

        @Override
        public Object getItem(int i) {
            // Positions past the end give null instead of throwing.
            return searchWords != null &&
                    i < searchWords.size() ? searchWords.get(i) : null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup vg) {
            ViewHolder holder = null;
            // Recycled cells get their holder back from the view tag, so the view lookups run once
            // per inflated cell.
            if (view == null) {
                view = inflater.inflate(R.layout.item_search_suggestion, vg, false);
                holder = new ViewHolder();
                holder.keywordText = (TextView) view.findViewById(R.id.keyword);
                holder.divider = view.findViewById(R.id.search_suggestion_divider);
                view.setTag(holder);
            } else {
                holder = (ViewHolder)view.getTag();
			}
            if (searchWords != null) {
                SearchWord item = searchWords.get(i);
                if (item != null && !TextUtils.isEmpty(item.word)) {
                    if (TextUtils.isEmpty(highlightKeyword)) {
                        holder.keywordText.setText(item.word);
                    } else {
                        // Every occurrence gets its own span: keyword "ab" in "Abc ab" colors
                        // characters 0 to 2 and 4 to 6.
                        SpannableString text = new SpannableString(item.word);
                        // If matching fails, the text is still set, with whatever spans were added
                        // before the failure.
                        try {
                            // The keyword is matched literally, not as a regular expression
                            Pattern pattern = Pattern.compile(Pattern.quote(highlightKeyword), Pattern.CASE_INSENSITIVE);
                            Matcher matcher = pattern.matcher(text);
                            while (matcher.find()) {
                                int start = matcher.start();
                                int end = matcher.end();
                                text.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.blue)), 
                                        start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                        } catch (Exception e) {
                        }

                        holder.keywordText.setText(text);
                    }
                    // Cast to RelativeLayout params, so the divider must sit in a RelativeLayout
                    // in the item layout.
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.divider.getLayoutParams();
                    if (layoutParams != null) {
                        // Odd positions get the 16dp margin on the right and even positions get it
                        // on the left.
                        if (i % 2 != 0) {
                            layoutParams.rightMargin = DialogManager.dpToPx(context, 16.0F);
                            layoutParams.leftMargin = 0;
                            // Start and end margins exist from API 17 and follow layout direction;
                            // older versions use only the left and right margins.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                                layoutParams.setMarginEnd(DialogManager.dpToPx(context, 16.0F));
                                layoutParams.setMarginStart(0);
                            }
                            holder.divider.setLayoutParams(layoutParams);
                        } else {
                            layoutParams.leftMargin = DialogManager.dpToPx(context, 16.0F);
                            layoutParams.rightMargin = 0;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                                layoutParams.setMarginStart(DialogManager.dpToPx(context, 16.0F));
                                layoutParams.setMarginEnd(0);
                            }
                            holder.divider.setLayoutParams(layoutParams);
                        }
                    }
                }
                // The dividers of the last pair are hidden: with 6 words positions 4 and 5 lose
                // theirs, and with 5 words only position 4 does.
                if (searchWords.size() > 0) {
                    if (searchWords.size() % 2 == 0) {
                        if (i == searchWords.size() - 1 || i == searchWords.size() - 2) {
                            holder.divider.setVisibility(GONE);
                        } else {
                            holder.divider.setVisibility(VISIBLE);
                        }
                    } else {
                        if (i == searchWords.size() - 1) {
                            holder.divider.setVisibility(GONE);
                        } else {
                            holder.divider.setVisibility(VISIBLE);
                        }
                    }
                }
            }

            return view;
        }
    }

    /**
     * Caches a cell's two child views in its tag.
     */
    static final class ViewHolder {
        TextView keywordText;
        View divider;
    }
}

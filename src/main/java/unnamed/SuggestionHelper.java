/*
 * Holds the fixed listener that is given to the fetcher and passes its results on to whatever
 * callback is set. With no callback, results are dropped.
 */
package unnamed;

import java.util.List;

/**
 * Hands the fetcher's answers on to the suggestion panel's callback.
 */
public class SuggestionHelper {
    public SuggestionCallback callback;

    public SuggestionResultListener resultListener = new SuggestionResultListener() {
        @Override
        public void onResult(String key, List<SearchWord> words) {
            if (callback != null) {
                callback.onSuggestionsResult(key, words);
            }
        }
    };
}

/*
 * Implementations that touch views must switch to the main thread themselves.
 */
package unnamed;

import java.util.List;

/**
 * Told by SuggestionFetcher, on its work thread, what the server answered for a key.
 */
public interface SuggestionResultListener {
    void onResult(String key, List<SearchWord> words);
}

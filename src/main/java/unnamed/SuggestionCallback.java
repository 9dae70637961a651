/*
 * Receives fetched suggestion words along with the key they answer.
 */
package unnamed;

import java.util.List;

public interface SuggestionCallback {
    void onSuggestionsResult(String url, List<SearchWord> searchWords);
}

/*
 * Plain pair in which a null url marks a search word for the adapter.
 */
package unnamed;

/**
 * A row of the local suggestion list: a visited page (url and title) or a search word (title only).
 */
public class SuggestionItem {
    public String title;
    public String url;

    public SuggestionItem(String title, String url) {
        this.title = title;
        this.url = url;
    }
}

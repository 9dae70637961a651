/*
 * Callback through which a chosen history word reaches the hosting activity.
 */
package unnamed;

/**
 * The activity hosting SearchHistoryFragment: a tapped history word is searched there.
 */
public interface SearchHistoryHost {
    void onHistorySelected(String text);
}

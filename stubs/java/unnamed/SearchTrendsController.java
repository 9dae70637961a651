/** Stand-in for the hot-words SDK's trend callback: told which word of SearchHotWordsView was tapped. */
package unnamed;

public interface SearchTrendsController {
    void onTrendSelected(CharSequence wordString, String logo, int position);
}

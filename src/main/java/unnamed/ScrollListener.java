/*
 * Reports where the home page's search bar sits as the page scrolls.
 */
package unnamed;

public interface ScrollListener {
    // position: where the search bar's place on the page is now; offset: where it is unscrolled.
    void onHomeScrolled(int position, int offset);
}

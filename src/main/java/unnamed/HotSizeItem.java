/*
 * A title and url pair for one hot site.
 */
package unnamed;

public class HotSizeItem {
    public String title;
    public String url;

    public HotSizeItem(String title, String url) {
        this.title = title;
        this.url = url;
    }
}

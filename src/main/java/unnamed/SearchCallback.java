/*
 * Lets the address bar read and set the window's search engine choice.
 */
package unnamed;

/**
 * The address bar asks the window which engine and search category are in use.
 */
public interface SearchCallback {
    String getSearchCategory(int n);

    int getSearchPosition();

    void setSearchEngineIndex(int index);
}

/** Stand-in for the core SDK's navigator back into the app. */
package unnamed;

public interface CoreNavigator {
    void openBrowser();
}

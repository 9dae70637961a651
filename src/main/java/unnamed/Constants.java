/*
 * Global mutable UI values shared across the app.
 */
package unnamed;

public class Constants {
    /** Height of the status bar in pixels, set by the browser window once it is known. */
    public static int statusBarHeight = 0;
}

/*
 * AppVersion holds the version name in a static field that is null until set.
 */
package unnamed;

/**
 * The app's version name, set at start.
 */
public class AppVersion {
    public static String versionName;
}

/*
 * Static flag shared across the process without synchronisation; it starts false in each process.
 */
package unnamed;

/**
 * Whether the app is opening (at start and while the privacy screen comes and goes).
 */
public class SessionState {
    private static boolean opening;

    public static boolean isOpening() {
        return opening;
    }

    public static void setOpening(boolean opening) {
        SessionState.opening = opening;
    }
}

/** Stand-in for the crash-report SDK's crash listener. */
package unnamed;

public interface CrashListener {
    boolean onCrash();

    void onReport();
}

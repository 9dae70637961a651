/** Stand-in for the core SDK's app callbacks: keeps what the app hands it. */
package unnamed;

public class CoreCallbacks {
    public static CoreInfoProvider infoProvider;
    public static CoreNavigator navigator;
    public static StatsEventListener statsListener;
}

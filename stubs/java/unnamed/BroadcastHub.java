/** Stand-in for the broadcast SDK's event hub: keeps its listener. */
package unnamed;

public class BroadcastHub {
    public static BroadcastListener listener;

    public static void setListener(BroadcastListener l) {
        listener = l;
    }
}

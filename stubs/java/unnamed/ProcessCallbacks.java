/** Stand-in for the ad SDK's per-process callbacks: keeps what the app hands it. */
package unnamed;

public class ProcessCallbacks {
    private static ProcessCallbacks instance;

    public NativeAdListener.Callbacks nativeAdCallbacks;
    public BackgroundRunner backgroundRunner;
    public PrimaryConfig configListener;
    public ScreenEventListener screenEventListener;
    public TaskEventListener taskEventListener;

    public static synchronized ProcessCallbacks getInstance() {
        if (instance == null) {
            instance = new ProcessCallbacks();
        }
        return instance;
    }
}

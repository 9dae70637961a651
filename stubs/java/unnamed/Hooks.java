/** Stand-in for the analytics SDK's activity hooks: keeps the delegate and the receiver class. */
package unnamed;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.util.Log;

public class Hooks {
    public static Analytics.AlexSDKDelegate delegate;
    public static Class<? extends BroadcastReceiver> receiverClass;

    public static void attach(Application application) {
        Log.d("Hooks", "attach");
    }

    public static void setDelegate(Analytics.AlexSDKDelegate d) {
        delegate = d;
    }

    public static void register(Context context, Class<? extends BroadcastReceiver> receiver) {
        receiverClass = receiver;
    }
}

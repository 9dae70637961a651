/*
 * Reports whether the device is a low-RAM device, read through AppContextHolder.context, which
 * must be set first.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;

public class DeviceUtils {

    public static boolean isLowEndDevice() {
        ActivityManager am = (ActivityManager) AppContextHolder.context.getSystemService(Context.ACTIVITY_SERVICE);
        // A missing ActivityManager counts as not low-end.
        return am != null && am.isLowRamDevice();
    }

    /** Animations are skipped on low-end devices. */
    public static boolean shouldSkipAnimation() {
        return isLowEndDevice();
    }
}

/*
 * Reads this app's own package information from the PackageManager; both methods return null
 * instead of throwing when the lookup fails.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

public final class PackageHelper {

    public static PackageInfo getPackageInfo(Context context) {
        try {
            // Any exception is swallowed here and turned into a null return.
            return context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_CONFIGURATIONS);
        } catch (Exception e) {
            // do nothing
        }
        return null;
    }

    public static byte[] getSignatureBytes(Context context) {
        try {
            final byte[] data = new byte[16];
            // Only NameNotFoundException is caught in this method.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            Signature[] signatures = packageInfo.signatures;
            if (null != signatures) {
                // Copies the first 16 bytes of the first signature's encoding; when the signatures
                // array is null, the method returns null.
                System.arraycopy(signatures[0].toByteArray(), 0, data, 0, 16);
                return data;
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return null;
    }

}

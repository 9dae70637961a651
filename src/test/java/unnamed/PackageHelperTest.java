/*
 * Checks PackageHelper against Robolectric's package manager. getPackageInfo must return the app's
 * own package, and getSignatureBytes must give null when the package has no signatures and
 * otherwise the first 16 bytes of the first signature.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PackageHelperTest {
    @Test
    public void givesPackageInfoAndFirst16SignatureBytesOrNull() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(app.getPackageName(), PackageHelper.getPackageInfo(app).packageName);
        // The shadow hands back this internal object itself, so editing its signatures changes
        // what PackageHelper reads.
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.signatures = null;
        assertNull(PackageHelper.getSignatureBytes(app));
        // A 20-byte certificate holding 1 to 20 makes truncation visible: the expected result is
        // bytes 1 to 16.
        byte[] cert = new byte[20];
        for (int i = 0; i < cert.length; i++) {
            cert[i] = (byte) (i + 1);
        }
        info.signatures = new Signature[]{new Signature(cert)};
        assertArrayEquals(Arrays.copyOf(cert, 16), PackageHelper.getSignatureBytes(app));
    }
}

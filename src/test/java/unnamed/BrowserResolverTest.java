/*
 * Registers handlers for an http view intent, the first being this app itself. It then checks that
 * BrowserResolver.resolve fills its static choices in registration order while leaving this app
 * out.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BrowserResolverTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private void addBrowser(String pkg) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = pkg;
        info.activityInfo.name = pkg + ".Main";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("http://")), info);
    }

    @Test
    public void thisAppIsNeverAChoice() {
        addBrowser(app.getPackageName());
        addBrowser("org.one");
        addBrowser("org.two");
        // With this app skipped, the two other entries become the first and second choices, and
        // thirdChoice stays null because no entry is left.
        BrowserResolver.resolve(app);
        assertEquals("org.one", BrowserResolver.firstChoice.packageName);
        assertEquals("org.two", BrowserResolver.secondChoice.packageName);
        assertNull(BrowserResolver.thirdChoice);
    }
}

/*
 * Runs the notify-clean native-ad manager through one placement, "M-NotiCleaner-S-0013", in four
 * steps. A first request gets no fill, and a null ad from the loader also counts as no fill. A
 * later request loads an ad, which becomes the cached ad, and a further load call hands that
 * cached ad back at once. The callback appends every outcome to results, so each index in that
 * list fixes the order the test expects, and counters are read through
 * NotifyCleanLauncherTest.stat.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NotifyCleanAdManagerTest {

    private Context context;

    /**
     * Gets an ad object for each load and the string "failed" for each no fill, in the order the
     * callback fired.
     */
    private final List<Object> results = new ArrayList<>();

    private final AdLoadCallback callback = new AdLoadCallback() {
        @Override
        public void onAdLoaded(NativeAd ad) {
            results.add(ad);
        }

        @Override
        public void onAdFailed() {
            results.add("failed");
        }
    };

    @Before
    public void setUp() throws Exception {
        // reset clears the singletons and sets NativeAdLoader.fill to null, so getInstance builds
        // a fresh manager and the first fake request has nothing to deliver.
        context = NotifyCleanLauncherTest.reset();
    }

    @Test
    public void loadAd_reportsNoFill_thenLoadedAd_thenHandsCachedAdAtOnce() {
        NotifyCleanAdManager manager = NotifyCleanAdManager.getInstance(context);
        manager.loadWithListener("M-NotiCleaner-S-0013", callback);
        // A second call while the request runs starts no other request.
        manager.loadAd("M-NotiCleaner-S-0013");
        // Runs the posted main-looper work so the pending request finishes; two load calls still
        // leave exactly one "failed" entry.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, results.size());
        assertEquals("failed", results.get(0));
        assertEquals(1, NotifyCleanLauncherTest.stat(context, 11));
        assertEquals(1, NotifyCleanLauncherTest.stat(context, 2));
        // A null ad from the SDK counts as no fill.
        manager.loader.listener.onNativeLoad(null);
        assertEquals("failed", results.get(1));
        assertEquals(2, NotifyCleanLauncherTest.stat(context, 2));

        NativeAd ad = new NativeAd(AdType.ADMOB_NATIVE);
        // The static fill makes the next fake request deliver this exact object, which is why
        // assertSame is used below.
        NativeAdLoader.fill = ad;
        manager.loadAd("M-NotiCleaner-S-0013");
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(ad, results.get(2));
        // The loaded ad stays cached in the manager; getAvailableAd gives it while it has not been
        // shown.
        assertSame(ad, manager.getAvailableAd());
        assertEquals(1, NotifyCleanLauncherTest.stat(context, 1));

        // The cached ad is handed over at once, without a request.
        manager.loadAd("M-NotiCleaner-S-0013");
        assertSame(ad, results.get(3));
        assertEquals(2, NotifyCleanLauncherTest.stat(context, 11));

        // Setting shown alone, with no new request, makes the manager stop offering the cached ad.
        ad.shown = true;
        assertNull(manager.getAvailableAd());
    }
}

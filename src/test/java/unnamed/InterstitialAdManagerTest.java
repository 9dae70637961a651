/*
 * Takes InterstitialAdManager through one load with no fill and one that fills an ad into
 * InterstitialAdCache. It then checks that showAd shows the ad only once its primary source is
 * loaded and it is not expired. A shown ad leaves the cache and stops being ready. Loads complete
 * on the main looper, so the looper is idled after each loadAd.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InterstitialAdManagerTest {

    private Context context;

    @Before
    public void setUp() throws Exception {
        context = NotifyCleanLauncherTest.reset();
    }

    @Test
    public void loadAd_noFillLeavesNothing_readyAdShownOnlyWhenLoaded() {
        InterstitialAdManager manager = InterstitialAdManager.getInstance(context);
        manager.loadAd();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(manager.getReadyAd());
        // Calling showAd with nothing ready must not throw.
        manager.showAd();

        InterstitialAd ad = new InterstitialAd();
        ad.primaryAd = new InterstitialAd.Source();
        // The ad set here is what the next load hands to the manager.
        InterstitialAdLoader.fill = ad;
        manager.loadAd();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(ad, manager.getReadyAd());

        // Its primary part is not loaded yet: not shown, still cached.
        manager.showAd();
        assertFalse(ad.isShown());
        // The ready ad is kept in the cache under the placement id.
        assertSame(ad, InterstitialAdCache.getInstance().ads.get("M-NotiCleanFull-Inter-0027"));

        ad.primaryAd.loaded = true;
        // A loaded but expired ad is still not shown.
        ad.expired = true;
        manager.showAd();
        assertFalse(ad.isShown());
        ad.expired = false;
        manager.showAd();
        assertTrue(ad.isShown());
        assertNull(InterstitialAdCache.getInstance().ads.get("M-NotiCleanFull-Inter-0027"));
        assertNull(manager.getReadyAd());
    }
}

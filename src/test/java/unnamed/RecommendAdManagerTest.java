/*
 * Checks that RecommendAdManager preloads only when the remote value "LH8wY3c" is "1". Before
 * that, preload makes no loader and writes no time stamp. After it, a loader for
 * "M-NotiCleanFull-FamilyRecom-0026" is loading and sp_key_notify_recommend_ad_time is set.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RecommendAdManagerTest {

    private Context context;

    @Before
    public void setUp() throws Exception {
        context = NotifyCleanLauncherTest.reset();
    }

    @Test
    public void preload_onlyWhenRecommendSwitchIsOne() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        RecommendAdManager manager = RecommendAdManager.getInstance(context);
        manager.preload();
        assertNull(manager.loader);
        assertFalse(prefs.contains("sp_key_notify_recommend_ad_time"));

        // The same manager object is reused, so the switch is read on each preload call and not
        // fixed when the manager was built.
        RemoteConfig.values.put("LH8wY3c", "1");
        manager.preload();
        assertEquals("M-NotiCleanFull-FamilyRecom-0026", manager.loader.placementId);
        assertTrue(manager.loader.isLoading());
        assertTrue(prefs.contains("sp_key_notify_recommend_ad_time"));
    }
}

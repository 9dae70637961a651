/*
 * Checks how AdRequestFactory turns a placement id into a NativeAdLoader. Durations come from
 * property files in seconds and must appear on the loader in milliseconds. Each placement gets its
 * own set of options, an unknown id yields null, and strings in RemoteConfig.values win over the
 * file defaults. Each test takes its context from NotifyCleanLauncherTest.reset, run first.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdRequestFactoryTest {

    private Context context;

    @Before
    public void setUp() throws Exception {
        context = NotifyCleanLauncherTest.reset();
    }

    /**
     * Builds straight away, so it suits only known ids; the unknown-id case calls createLoader
     * directly, because it returns null there.
     */
    private NativeAdLoader build(String placement) {
        return AdRequestFactory.createLoader(context, placement).build();
    }

    @Test
    public void createLoader_usesPropDefaultsInMillis_unknownIdGivesNull() {
        NativeAdLoader boost = build("M-NotifyClean-Ads-Opz-0023");
        assertEquals("M-NotifyClean-Ads-Opz-0023", boost.placementId);
        // The 20000, 5000 and 3600000 ms defaults are 20 s, 5 s and 3600 s times 1000, which
        // matches the seconds read from the config files below.
        assertEquals(20000L, boost.timeout);
        assertEquals(5000L, boost.loadOptions.bestWaitingTimeMillis);
        assertEquals(3600000L, boost.loadOptions.expiredTimeMillis);
        assertFalse(boost.loadOptions.responseCache);

        NativeAdLoader recommend = build("M-NotiCleanFull-FamilyRecom-0026");
        assertEquals(20000L, recommend.timeout);
        assertEquals(5000L, recommend.loadOptions.bestWaitingTimeMillis);
        assertTrue(recommend.loadOptions.responseCache);
        assertFalse(recommend.loadOptions.prepareIcon);

        NativeAdLoader clean = build("M-NotiCleanFull-S-0025");
        assertEquals(20000L, clean.timeout);
        assertEquals(3600000L, clean.loadOptions.expiredTimeMillis);
        assertTrue(clean.loadOptions.checkFacebookApp);
        assertTrue(clean.loadOptions.prepareBanner);

        // An id with no configuration gives no builder at all.
        assertNull(AdRequestFactory.createLoader(context, "M-Unknown-0000"));
    }

    @Test
    public void createLoader_remoteOverridesWin() {
        // Remote values are strings. As asserted below, "2" becomes a 2000 ms best wait, "1" turns
        // responseCache on, and the strategy strings come through unchanged.
        RemoteConfig.values.put("carmmbO", "2");
        RemoteConfig.values.put("2bm3eL", "1");
        RemoteConfig.values.put("nauTAQy", "fb:30");
        RemoteConfig.values.put("tG7c9WR", "fb:10");
        NativeAdLoader boost = build("M-NotifyClean-Ads-Opz-0023");
        assertEquals(2000L, boost.loadOptions.bestWaitingTimeMillis);
        assertTrue(boost.loadOptions.responseCache);
        assertEquals("fb:30", boost.sourceStrategy);
        assertEquals("fb:10", boost.loadOptions.sourceExpiredTime);

        // For the other placement, "7" becomes a 7000 ms timeout and "0" turns checkFacebookApp
        // off.
        RemoteConfig.values.put("0x34w9", "7");
        RemoteConfig.values.put("gmPjep", "0");
        RemoteConfig.values.put("MPaX7Xt", "adm:20");
        NativeAdLoader clean = build("M-NotiCleaner-S-0013");
        assertEquals(7000L, clean.timeout);
        assertFalse(clean.loadOptions.checkFacebookApp);
        assertEquals("adm:20", clean.sourceStrategy);
    }

    @Test
    public void configs_readPropFiles_andSwitchesFollowValueOne() {
        // Both configs read seconds from their property files. The switches start on and turn off
        // for remote values other than "1", shown here with "2" and "0".
        NotifyCleanConfig clean = NotifyCleanConfig.getInstance(context);
        assertEquals(3600L, clean.getLong("stark.ad.expired.time.s", 0L));
        assertEquals(20L, NotifyBoostConfig.getInstance(context).getLong("stark.ad_resource.timeout.second", 0L));
        assertTrue(clean.isStyleFlowEnabled());
        assertTrue(clean.isEnabled());

        RemoteConfig.values.put("SYoApW", "2");
        RemoteConfig.values.put("QaNbJn5", "0");
        assertFalse(clean.isStyleFlowEnabled());
        assertFalse(clean.isEnabled());
    }
}

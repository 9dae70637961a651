/*
 * Stores the referrer extra of the install broadcast in the default preferences, where
 * ChannelReader.read looks for it.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.text.TextUtils;

/**
 * Keeps the install referrer that Play sends with INSTALL_REFERRER.
 */
public class ReferrerReceiver {
    public static final String KEY_REFERRER = "sp_key_install_referrer";

    public static void handle(Context context, Intent intent) {
        String referrer = intent.getStringExtra("referrer");
        // A missing or empty extra keeps any earlier stored referrer.
        if (!TextUtils.isEmpty(referrer)) {
            // commit writes at once, so a channel read right after sees the referrer.
            PreferenceManager.getDefaultSharedPreferences(context).edit()
                    .putString(KEY_REFERRER, referrer).commit();
        }
    }
}

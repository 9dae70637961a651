/*
 * AppInfoHelper gets the device id from Settings.Secure ANDROID_ID. The install id is a random
 * UUID made on the first call and stored in the default preferences. getIdList returns both,
 * device id first.
 */
package unnamed;

import android.content.Context;
import android.preference.PreferenceManager;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Device ids for the core SDK: the Android id, and an install id made once and kept.
 */
public class AppInfoHelper {
    public static final String KEY_SECONDARY_ID = "sp_key_install_id";

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * synchronized so two threads in one process cannot each make and store a different id.
     */
    public static synchronized String getSecondaryId(Context context) {
        String id = PrefsHelper.getString(context, KEY_SECONDARY_ID);
        if (id == null) {
            id = UUID.randomUUID().toString();
            // apply() writes in the background.
            PreferenceManager.getDefaultSharedPreferences(context).edit().putString(KEY_SECONDARY_ID, id).apply();
        }
        return id;
    }

    public static List<String> getIdList(Context context) {
        List<String> list = new ArrayList<>();
        list.add(getDeviceId(context));
        list.add(getSecondaryId(context));
        return list;
    }
}

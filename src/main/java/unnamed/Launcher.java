/*
 * Works out whether the privacy screen is pending, records the version code for the next start and
 * publishes the version strings.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.preference.PreferenceManager;

/**
 * Decides at start whether the launcher shows the privacy screen: on the first run and after an
 * upgrade, until the user agrees or skips. Stores the current version code for the next start.
 */
public class Launcher {
    public static final String KEY_PRIVACY_PENDING = "sp_key_privacy_pending";

    public static LauncherOptions options;
    public static boolean showPrivacy;

    public static void start(Context context, LauncherOptions options) {
        Launcher.options = options;
        // A stored last version code of 0 means no earlier start was recorded.
        boolean firstRun = AppConfigHolder.getLastVersionCode(context) == 0;
        // Pending in the preferences, so a later start in any process still shows the screen.
        if (firstRun || !options.notUpgraded) {
            PrefsHelper.putBoolean(context, KEY_PRIVACY_PENDING, true);
        }
        // Read back from the preferences, so a flag set on an earlier start stays true until
        // onPrivacyAnswered.
        showPrivacy = PrefsHelper.getBoolean(context, KEY_PRIVACY_PENDING, false);
        PackageInfo info = PackageHelper.getPackageInfo(context);
        // Written after the check, so the next start compares against this version.
        AppConfigHolder.setLastVersionCode(context, info.versionCode);
        // CoreService's activation reads the version as "<app_version>.<app_build>", e.g. "1.0.0" and "1018".
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("app_version", info.versionName.substring(0, info.versionName.lastIndexOf('.')))
                .putString("app_build", String.valueOf(info.versionCode)).apply();
    }

    /** The user agreed or skipped: the screen shows no more. */
    public static void onPrivacyAnswered(Context context) {
        showPrivacy = false;
        PrefsHelper.putBoolean(context, KEY_PRIVACY_PENDING, false);
    }
}

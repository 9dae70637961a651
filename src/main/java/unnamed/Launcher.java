package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.preference.PreferenceManager;

/**
 * Decides at start whether the launcher shows the privacy screen: on the first run and after an
 * upgrade, until the user agrees or skips. Stores the current version code for the next start.
 */
public class Launcher {
    public static LauncherOptions options;
    public static boolean showPrivacy;

    public static void start(Context context, LauncherOptions options) {
        Launcher.options = options;
        boolean firstRun = AppConfigHolder.getLastVersionCode(context) == 0;
        showPrivacy = firstRun || !options.notUpgraded;
        PackageInfo info = PackageHelper.getPackageInfo(context);
        AppConfigHolder.setLastVersionCode(context, info.versionCode);
        // CoreService's activation reads the version as "<app_version>.<app_build>", e.g. "1.0.0" and "1018".
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("app_version", info.versionName.substring(0, info.versionName.lastIndexOf('.')))
                .putString("app_build", String.valueOf(info.versionCode)).apply();
    }
}

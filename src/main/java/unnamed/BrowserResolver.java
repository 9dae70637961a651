/*
 * BrowserResolver.resolve clears the three choices and asks PackageManager for the default handler
 * of a bare http VIEW intent. It then fills the remaining slots in the order queryIntentActivities
 * returns, skipping this app, the system chooser and the default already taken. Any apps beyond
 * three are ignored.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.util.List;

/**
 * Picks other browsers to open a link in: first the system default if it is not this app, then
 * the other apps that can view http links.
 */
public class BrowserResolver {
    /**
     * Each choice is null when fewer apps qualify.
     */
    public static ActivityInfo firstChoice;
    public static ActivityInfo secondChoice;
    public static ActivityInfo thirdChoice;

    public static void resolve(Context context) {
        firstChoice = null;
        secondChoice = null;
        thirdChoice = null;
        PackageManager pm = context.getPackageManager();
        // Only the http scheme matters for matching, so the uri has no host.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://"));
        ResolveInfo def = pm.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (def != null && def.activityInfo != null && isOther(context, def.activityInfo)) {
            firstChoice = def.activityInfo;
        }
        List<ResolveInfo> list = pm.queryIntentActivities(intent, 0);
        for (ResolveInfo info : list) {
            ActivityInfo ai = info.activityInfo;
            // An entry equal to the default is matched by class and package name. Example: default
            // A and list [this app, A, B, C, D] give first A, second B, third C; D is dropped.
            if (!isOther(context, ai) || (firstChoice != null && ai.name.equals(firstChoice.name)
                    && ai.packageName.equals(firstChoice.packageName))) {
                continue;
            }
            // With no usable default, the first eligible app in the list becomes the first choice.
            if (firstChoice == null) {
                firstChoice = ai;
            } else if (secondChoice == null) {
                secondChoice = ai;
            } else if (thirdChoice == null) {
                thirdChoice = ai;
            }
        }
    }

    // "android" is the system chooser, shown when there is no default.
    private static boolean isOther(Context context, ActivityInfo ai) {
        return !context.getPackageName().equals(ai.packageName) && !"android".equals(ai.packageName);
    }
}

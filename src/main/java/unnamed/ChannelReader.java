/*
 * Picks the channel from the install referrer that ReferrerReceiver.handle wrote to the default
 * preferences, falling back to a fixed name.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.TextUtils;

/**
 * Reads the install channel: the utm_source of the stored install referrer, else the built-in one.
 */
public class ChannelReader {
    public static final String DEFAULT_CHANNEL = "default";

    public static String read(Context context) {
        String referrer = PreferenceManager.getDefaultSharedPreferences(context)
                .getString(ReferrerReceiver.KEY_REFERRER, null);
        if (!TextUtils.isEmpty(referrer)) {
            // The referrer is a bare query string, so a dummy url is put in front for Uri to parse
            // it; "utm_source=store&utm_medium=cpc" gives "store".
            String source = Uri.parse("http://referrer/?" + referrer).getQueryParameter("utm_source");
            if (!TextUtils.isEmpty(source)) {
                return source;
            }
        }
        return DEFAULT_CHANNEL;
    }
}

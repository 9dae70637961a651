/*
 * Gives the install channel, cached in a static field after the first read, and a client id taken
 * from the device's Android id.
 */
package unnamed;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

/**
 * The install channel (read once from the referrer store) and the client id (the device's Android id).
 */
public class ChannelHelper {
    /**
     * Null until init or the first getChannel; ChannelReader.read never returns null, so one read
     * fills it for the life of the process.
     */
    private static String channel;

    /**
     * Always reads again, replacing the cached value.
     */
    public static void init(Context context) {
        channel = ChannelReader.read(context);
    }

    public static String getChannel(Context context) {
        if (channel == null) {
            init(context);
        }
        return channel;
    }

    /**
     * A null or empty ANDROID_ID gives def.
     */
    public static String getClientId(Context context, String def) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return TextUtils.isEmpty(id) ? def : id;
    }
}

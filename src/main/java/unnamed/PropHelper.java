/*
 * Reads a PropConfig string with a fallback when the key is missing.
 */
package unnamed;

import android.text.TextUtils;

public final class PropHelper {

    // An empty value counts as missing.
    public static String getString(PropConfig config, String key, String defaultValue) {
        String value = config.getString(key);
        return TextUtils.isEmpty(value) ? defaultValue : value;
    }
}

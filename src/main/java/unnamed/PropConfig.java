/*
 * Loads one assets properties file at construction, then parses values on each get, with a default
 * on any failure.
 */
package unnamed;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Key/value settings read once from a .prop file in assets; a missing file leaves every key at
 * the caller's default.
 */
public class PropConfig {

    private final Properties props = new Properties();

    public PropConfig(Context context, String fileName) {
        try {
            InputStream in = context.getAssets().open(fileName);
            props.load(in);
            in.close();
        } catch (IOException e) {
        }
    }

    public String getString(String key) {
        return props.getProperty(key);
    }

    public int getInt(String key, int defaultValue) {
        try {
            // A missing key becomes "" and fails to parse, giving defaultValue; " 42 " gives 42,
            // while "4.2" or "3000000000" give defaultValue.
            return Integer.parseInt(props.getProperty(key, "").trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public long getLong(String key, long defaultValue) {
        try {
            return Long.parseLong(props.getProperty(key, "").trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}

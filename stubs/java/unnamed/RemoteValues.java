/** Stand-in for the cloud-config SDK's values: no server here, so each key answers what the shipped asset
 * cloud_config.properties holds, else the caller's default. */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class RemoteValues {
    public static final String ASSET = "cloud_config.properties";
    public static Properties values;

    private static synchronized Properties values() {
        if (values == null) {
            values = new Properties();
            try (InputStream in = AppContextHolder.context.getAssets().open(ASSET)) {
                values.load(in);
            } catch (IOException e) {
            }
        }
        return values;
    }

    public static String getString(String key, String def) {
        return values().getProperty(key, def);
    }

    public static long getLong(String key, long def) {
        String value = values().getProperty(key);
        return value == null ? def : Long.parseLong(value.trim());
    }

    public static double getDouble(String key, double def) {
        String value = values().getProperty(key);
        return value == null ? def : Double.parseDouble(value.trim());
    }
}

/** Stand-in for the cloud-config SDK's helper: reads a string from the remote config, falling back to
 * the given default. */
package unnamed;

public class ConfigHelper {
    public static String resolveString(RemoteConfig config, String key, String def) {
        return config.getString(key, def);
    }
}

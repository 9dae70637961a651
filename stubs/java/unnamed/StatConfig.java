/** Stand-in for the stat SDK's cloud config: answers through RemoteValues (shipped defaults). */
package unnamed;

public class StatConfig {
    private static StatConfig instance;

    public static synchronized StatConfig getInstance() {
        if (instance == null) {
            instance = new StatConfig();
        }
        return instance;
    }

    public int getInt(String key, int def) {
        return (int) RemoteValues.getLong(key, def);
    }
}

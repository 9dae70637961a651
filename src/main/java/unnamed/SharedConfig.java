/*
 * Static holders for one primary and one secondary config, shared app-wide.
 */
package unnamed;

public final class SharedConfig {
    public static PrimaryConfig primaryConfig;
    public static SecondaryConfig secondaryConfig;
}

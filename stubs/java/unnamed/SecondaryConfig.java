/** Stand-in for the ad SDK's second config holder (nothing sets it). */
package unnamed;

public class SecondaryConfig {
}

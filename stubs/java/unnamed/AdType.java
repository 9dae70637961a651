/** Stand-in for the ad SDK's ad source types. */
package unnamed;

public enum AdType {
    FACEBOOK_NATIVE,
    ADMOB_NATIVE,
    APP_LOVIN_NATIVE,
    UNION_OFFER,
    MY_TARGET_NATIVE
}

package unnamed;

/** Stand-in for the ad SDK's error codes; only no fill ever happens here. */
public enum AdErrorCode {
    NETWORK_NO_FILL
}

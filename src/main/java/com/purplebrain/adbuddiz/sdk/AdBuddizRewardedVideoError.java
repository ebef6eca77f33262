package com.purplebrain.adbuddiz.sdk;

/**
 * Errors handed to the rewarded video delegate's didFail.
 */
public enum AdBuddizRewardedVideoError {
    /**
     * HttpAdRequest maps the server's error names onto these with valueOf, so names must match.
     */
    NETWORK_TOO_SLOW,
    UNSUPPORTED_DEVICE,
    UNSUPPORTED_OS_VERSION,
    NO_MORE_AVAILABLE_ADS,
    INVALID_PUBLISHER_KEY
}

package com.purplebrain.adbuddiz.sdk.exception;

import com.purplebrain.adbuddiz.sdk.AdBuddizError;
import com.purplebrain.adbuddiz.sdk.AdBuddizRewardedVideoError;

/**
 * A readiness check failed. Built with errors when the server refused the SDK (a 403): the
 * request is then ignored.
 */
public class SdkException extends RequestIgnoredException {

    /**
     * Both stay null with the no-argument constructor; only the two-argument constructor sets
     * them, and sets them together.
     */
    public AdBuddizError error = null;
    public AdBuddizRewardedVideoError rewardedVideoError = null;

    public SdkException() {
    }

    public SdkException(AdBuddizError error, AdBuddizRewardedVideoError rewardedVideoError) {
        this.error = error;
        this.rewardedVideoError = rewardedVideoError;
    }
}

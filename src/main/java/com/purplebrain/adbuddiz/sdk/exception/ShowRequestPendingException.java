package com.purplebrain.adbuddiz.sdk.exception;

import com.purplebrain.adbuddiz.sdk.request.HttpAdRequest.RequestFailure;

/**
 * The slot's last request failed and the failure is still pending.
 */
public class ShowRequestPendingException extends AdBuddizException {

    /**
     * The failure's rewardedVideoError is null when the server's key is unknown.
     */
    public final RequestFailure failure;
    public final String placement;

    public ShowRequestPendingException(RequestFailure failure, String placement) {
        this.failure = failure;
        this.placement = placement;
    }
}

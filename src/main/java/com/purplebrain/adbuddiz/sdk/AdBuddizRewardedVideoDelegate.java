package com.purplebrain.adbuddiz.sdk;

/**
 * Callbacks of the rewarded video slot, delivered on the main thread.
 */
public interface AdBuddizRewardedVideoDelegate {

    void didFetch();

    void didComplete();

    void didNotComplete();

    void didFail(AdBuddizRewardedVideoError error);
}

/*
 * Passes the error given at construction to didFail on whichever rewarded video delegate is set
 * when run executes.
 */
package com.purplebrain.adbuddiz.sdk.util;

import com.purplebrain.adbuddiz.sdk.AdBuddiz.RewardedVideo;
import com.purplebrain.adbuddiz.sdk.AdBuddizRewardedVideoError;

public final class FailNotifier implements Runnable {

    public FailNotifier(AdBuddizRewardedVideoError error) {
        this.error = error;
    }

    @Override
    public final void run() {
        RewardedVideo.getDelegate().didFail(error);
    }

    final AdBuddizRewardedVideoError error;
}

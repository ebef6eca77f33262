/*
 * Calls didNotComplete on the rewarded video delegate, posted through RewardedVideoDispatcher.
 */
package com.purplebrain.adbuddiz.sdk.util;

import com.purplebrain.adbuddiz.sdk.AdBuddiz.RewardedVideo;

final class NotCompleteNotifier implements Runnable {

    @Override
    public final void run() {
        RewardedVideo.getDelegate().didNotComplete();
    }
}

/*
 * Calls didFetch on the rewarded video delegate that is set when it runs.
 */
package com.purplebrain.adbuddiz.sdk.util;

import com.purplebrain.adbuddiz.sdk.AdBuddiz.RewardedVideo;

public final class FetchNotifier implements Runnable {

    @Override
    public final void run() {
        RewardedVideo.getDelegate().didFetch();
    }
}

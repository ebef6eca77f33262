package com.purplebrain.adbuddiz.sdk.util;

import com.purplebrain.adbuddiz.sdk.AdBuddiz.RewardedVideo;

/**
 * Runs the wrapped runnable only if a rewarded video delegate is still set.
 */
final class RewardedDelegateGuard implements Runnable {

    /**
     * Holds the runnable until run is called.
     */
    RewardedDelegateGuard(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public final void run() {
        // The delegate may have been cleared after posting.
        if (RewardedVideo.getDelegate() != null) {
            runnable.run();
        }
    }

    final Runnable runnable;
}

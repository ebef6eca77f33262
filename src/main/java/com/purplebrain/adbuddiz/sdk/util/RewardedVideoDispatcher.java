/*
 * Rewarded video counterpart of MainThreadDispatcher: notifyCompleted and notifyNotCompleted post
 * their notifier to the main looper.
 */
package com.purplebrain.adbuddiz.sdk.util;

import android.os.Handler;
import android.os.Looper;

import com.purplebrain.adbuddiz.sdk.AdBuddiz.RewardedVideo;

public final class RewardedVideoDispatcher {

    public final static void notifyCompleted() {
        runOnMainThread(new CompleteNotifier());
    }

    public final static void runOnMainThread(Runnable runnable) {
        // Nothing is posted without a rewarded video delegate. RewardedDelegateGuard checks again
        // when the post runs, since the delegate may be cleared before then.
        if (RewardedVideo.getDelegate() != null) {
            Looper looper = Looper.getMainLooper();
            Handler handler = new Handler(looper);
            handler.post(new RewardedDelegateGuard(runnable));
        }
    }

    public final static void notifyNotCompleted() {
        runOnMainThread(new NotCompleteNotifier());
    }

}

package com.purplebrain.adbuddiz.sdk.event;

import com.purplebrain.adbuddiz.sdk.AdBuddizRewardedVideoError;
import com.purplebrain.adbuddiz.sdk.model.AdAction;
import com.purplebrain.adbuddiz.sdk.util.FailNotifier;
import com.purplebrain.adbuddiz.sdk.util.Logger;
import com.purplebrain.adbuddiz.sdk.util.RewardedVideoDispatcher;

/**
 * Tells the rewarded video delegate of a failure.
 */
public final class RewardedVideoNotifier {

    /**
     * Logs the failure when asked to, and delivers didFail(error) on the main thread when asked
     * to and a rewarded delegate is set.
     */
    public static void notifyFailure(AdAction action, AdBuddizRewardedVideoError error, String placement,
            boolean notifyDelegate, boolean log) {
        // The placement is appended only when present, e.g. "... failed: NETWORK_TOO_SLOW at
        // menu".
        if (log)
            Logger.error("ABRewardedVideo " + action + " failed: " + error
                    + (placement == null ? "" : " at " + placement), null);
        // Logging and notifying are independent, so a caller can do either, both or neither.
        if (notifyDelegate)
            RewardedVideoDispatcher.runOnMainThread(new FailNotifier(error));
    }
}

package com.purplebrain.adbuddiz.sdk;

import android.app.Activity;
import android.content.Context;

import com.purplebrain.adbuddiz.sdk.ads.AdManager;
import com.purplebrain.adbuddiz.sdk.ads.ConfigManager;
import com.purplebrain.adbuddiz.sdk.util.DisplayHelper;

/**
 * The library's entry point: the app hands in its Activity, which every part then reads through
 * getContext(), and may set the delegates that receive callbacks.
 */
public final class AdBuddiz {

    /**
     * Null until initialize runs; anything calling getContext before then gets null.
     */
    private static Context context = null;
    private static AdBuddizDelegate delegate = null;

    /**
     * Keeps the Activity, fetches the config when there is none or it is stale, registers the
     * orientation listener and restores or requests the ad of each slot.
     */
    public static void initialize(Activity activity) {
        // Stored first, since the loader and the config read the context through getContext().
        context = activity;
        DisplayHelper.updateImmersiveModeFlag(activity);
        ConfigManager.getInstance().refreshIfStale();
        AdManager manager = AdManager.getInstance();
        manager.initialize(activity);
        // Both slots are updated with the same Activity, the standard slot first.
        manager.updateQueue(activity, manager.standardQueue);
        manager.updateQueue(activity, manager.incentivizedQueue);
    }

    public static Context getContext() {
        return context;
    }

    public static AdBuddizDelegate getDelegate() {
        return delegate;
    }

    public static void setDelegate(AdBuddizDelegate adBuddizDelegate) {
        delegate = adBuddizDelegate;
    }

    public static String getVersion() {
        return "3.1.0";
    }

    public static String getType() {
        return "android";
    }

    public static final class RewardedVideo {

        /**
         * Kept apart from the standard delegate; null until the app sets one.
         */
        private static AdBuddizRewardedVideoDelegate delegate = null;

        public static AdBuddizRewardedVideoDelegate getDelegate() {
            return delegate;
        }

        public static void setDelegate(AdBuddizRewardedVideoDelegate rewardedVideoDelegate) {
            delegate = rewardedVideoDelegate;
        }
    }
}

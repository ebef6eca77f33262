package com.purplebrain.adbuddiz.sdk;

/**
 * Callbacks of the standard ad slot, delivered on the main thread.
 */
public interface AdBuddizDelegate {

    /**
     * Both callbacks go only to the delegate set through AdBuddiz.setDelegate.
     */
    void didHideAd();

    void didFailToShowAd(AdBuddizError error);
}

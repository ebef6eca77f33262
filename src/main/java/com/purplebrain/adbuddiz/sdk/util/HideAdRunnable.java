/*
 * Calls didHideAd on the delegate; MainThreadDispatcher.notifyAdHidden posts it.
 */
package com.purplebrain.adbuddiz.sdk.util;

import com.purplebrain.adbuddiz.sdk.AdBuddiz;

final class HideAdRunnable implements Runnable {

    @Override
    public final void run() {
        AdBuddiz.getDelegate().didHideAd();
    }
}

/*
 * Passes the error given at construction to didFailToShowAd on whichever delegate is set when run
 * executes.
 */
package com.purplebrain.adbuddiz.sdk.util;

import com.purplebrain.adbuddiz.sdk.AdBuddiz;
import com.purplebrain.adbuddiz.sdk.AdBuddizError;

public final class FailToShowAdRunnable implements Runnable {


    public FailToShowAdRunnable(AdBuddizError error) {
        this.error = error;
    }

    @Override
    public final void run() {
        AdBuddiz.getDelegate().didFailToShowAd(error);
    }

    final AdBuddizError error;
}

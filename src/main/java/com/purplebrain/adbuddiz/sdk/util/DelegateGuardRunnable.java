package com.purplebrain.adbuddiz.sdk.util;

import com.purplebrain.adbuddiz.sdk.AdBuddiz;

/**
 * Runs the wrapped runnable only if a delegate is still set.
 */
final class DelegateGuardRunnable implements Runnable {

    /**
     * The wrapped runnable is run later on whichever thread calls run().
     */
    DelegateGuardRunnable(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public final void run() {
        // Checked again at run time because the delegate can be cleared between posting and
        // running.
        if (AdBuddiz.getDelegate() != null) {
            runnable.run();
        }
    }

    final Runnable runnable;
}

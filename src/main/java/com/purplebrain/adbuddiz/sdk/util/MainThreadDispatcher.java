/*
 * Posts delegate callbacks to the main looper, each wrapped in DelegateGuardRunnable.
 */
package com.purplebrain.adbuddiz.sdk.util;

import android.os.Handler;
import android.os.Looper;

import com.purplebrain.adbuddiz.sdk.AdBuddiz;

public final class MainThreadDispatcher {

    public static void notifyAdHidden() {
        runOnMainThread(new HideAdRunnable());
    }

    public static void runOnMainThread(Runnable runnable) {
        // Nothing is posted while no delegate is set. The guard checks again when the post runs,
        // in case the delegate was cleared in between.
        if (AdBuddiz.getDelegate() != null) {
            Looper looper = Looper.getMainLooper();
            Handler handler = new Handler(looper);
            handler.post(new DelegateGuardRunnable(runnable));
        }
    }
}

/*
 * Caches the result of isImmersiveMode under "im" in "ABZ-prefs". DisplayHelper reads that value
 * back when the view walk throws, and updateImmersiveModeFlag runs this updater on the main
 * thread.
 */
package com.purplebrain.adbuddiz.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stores the current immersive mode state in the preferences.
 */
final class ImmersiveModeUpdater implements Runnable {

    ImmersiveModeUpdater(Context context) {
        this.context = context;
    }

    @Override
    public final void run() {
        try {
            boolean isImmersiveMode = DisplayHelper.isImmersiveMode(this.context);
            SharedPreferences sharedpreferences = context.getSharedPreferences("ABZ-prefs", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedpreferences.edit();
            editor.putBoolean("im", isImmersiveMode);
            // commit writes synchronously, so the value is stored before run returns.
            editor.commit();
        } catch (Throwable throwable) {
            // Any failure, Errors included, is reported and logged instead of propagating into the
            // main looper.
            ErrorReporter.reportError("ABDisplayHelper.updateImmersiveModeFlag", null, throwable);
            Logger.error("ABDisplayHelper.updateImmersiveModeFlag", throwable);
        }
    }

    final Context context;
}

/*
 * Logs an error with its throwable to Android's log under one fixed tag.
 */
package com.purplebrain.adbuddiz.sdk.util;

import android.util.Log;

/**
 * The SDK's log.
 */
public final class Logger {

    public static void error(String message, Throwable throwable) {
        Log.e("AdBuddiz", message, throwable);
    }
}

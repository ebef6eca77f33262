package com.purplebrain.adbuddiz.sdk.util;

import android.content.Context;

import java.util.TimeZone;

public final class TimeZoneHelper {

    /**
     * The device's time zone id, such as "Africa/Algiers".
     */
    public static String getTimeZone(Context context) {
        // The context is not used. The JVM's default zone is read.
        return TimeZone.getDefault().getID();
    }
}

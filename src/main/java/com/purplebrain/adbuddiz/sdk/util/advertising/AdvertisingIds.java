package com.purplebrain.adbuddiz.sdk.util.advertising;

import android.content.Context;

/**
 * The advertising id is served by a Google service that this app does not carry, so there is
 * none. The lookup is still recorded: "aif" holds when it was made, which UpdateConfTask waits
 * for, and "lat" (limit ad tracking), which DeviceInfoFactory reads, is off.
 */
public final class AdvertisingIds {

    /**
     * Null: the id is absent.
     */
    public static String getAdvertisingId(Context context) {
        // commit writes synchronously, so both values are stored before this returns. Each call
        // moves "aif" to now.
        context.getSharedPreferences("ABZ-prefs", Context.MODE_PRIVATE).edit()
                .putLong("aif", System.currentTimeMillis())
                .putBoolean("lat", false)
                .commit();
        return null;
    }
}

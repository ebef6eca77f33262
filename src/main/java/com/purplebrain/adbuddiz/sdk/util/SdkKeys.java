package com.purplebrain.adbuddiz.sdk.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Reads the SDK's settings from the app's manifest (meta-data of its application).
 */
public final class SdkKeys {

    public static String getSdkKey(Context context) {
        return getSetting(context, "com.purplebrain.adbuddiz.sdk.SDK_KEY");
    }

    /**
     * Null when the manifest does not hold the setting.
     */
    static String getSetting(Context context, String name) {
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // No meta-data block gives null. Bundle.getString also gives null when the value is
            // not a string.
            return metaData == null ? null : metaData.getString(name);
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package not being found is treated as the setting being absent.
            return null;
        }
    }
}

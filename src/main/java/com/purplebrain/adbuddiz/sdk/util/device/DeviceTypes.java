/*
 * Counts the device as a tablet when the screen-size bits of the SDK's context are large or
 * extra-large; small, normal and undefined sizes all give phone.
 */
package com.purplebrain.adbuddiz.sdk.util.device;

import android.content.res.Configuration;

import com.purplebrain.adbuddiz.sdk.AdBuddiz;

/**
 * The kind of device, from the app's screen size.
 */
public final class DeviceTypes {

    public static final int PHONE = 1;
    public static final int TABLET = 2;

    public static int getDeviceType() {
        int size = AdBuddiz.getContext().getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE ? TABLET : PHONE;
    }
}

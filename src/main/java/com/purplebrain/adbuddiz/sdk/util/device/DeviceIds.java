package com.purplebrain.adbuddiz.sdk.util.device;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.purplebrain.adbuddiz.sdk.util.android.PermissionUtil;

import java.util.Locale;

/**
 * The device's identifiers, each null when the device does not give it. The *ForHash forms are
 * normalized before they are hashed: digits only for the IMEI, upper case without colons for the
 * MAC address.
 */
public final class DeviceIds {

    public static String getDeviceId(Context context) {
        // May be null.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getImei(Context context) {
        // Checked first, so a missing permission gives null without the call. The catch covers a
        // refusal anyway.
        if (!PermissionUtil.hasPermission(context, "android.permission.READ_PHONE_STATE"))
            return null;
        try {
            return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        } catch (SecurityException e) {
            return null;
        }
    }

    public static String getImeiForHash(Context context) {
        String imei = getImei(context);
        // Keeps digits only: "35-2099-0017" becomes "3520990017". An id with no digits becomes "".
        return imei == null ? null : imei.replaceAll("[^0-9]", "");
    }

    /**
     * Android hides the MAC address behind 02:00:00:00:00:00, which counts as none.
     */
    public static String getMacAddress(Context context) {
        if (!PermissionUtil.hasPermission(context, "android.permission.ACCESS_WIFI_STATE"))
            return null;
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        String mac = wifi == null || wifi.getConnectionInfo() == null ? null : wifi.getConnectionInfo().getMacAddress();
        // Null when either the manager or the connection info is missing.
        return mac == null || "02:00:00:00:00:00".equals(mac) ? null : mac;
    }

    public static String getMacAddressForHash(Context context) {
        String mac = getMacAddress(context);
        // "aa:bb:cc:dd:ee:ff" becomes "AABBCCDDEEFF". Locale.US keeps the case mapping independent
        // of the device language.
        return mac == null ? null : mac.replace(":", "").toUpperCase(Locale.US);
    }
}

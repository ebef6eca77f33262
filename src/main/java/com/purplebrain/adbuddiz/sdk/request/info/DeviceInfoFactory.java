/*
 * Collects a DeviceInfo snapshot from Android system services, Build constants, display metrics
 * and the "ABZ-prefs" preferences. The device id, advertising id, IMEI and MAC are each passed
 * through StringEncoder before being stored. IMEI and MAC also get a SHA-1 hash taken from a
 * separate hash-source value. The country code goes through a fallback chain and ends up
 * uppercased and cut to two characters.
 */
package com.purplebrain.adbuddiz.sdk.request.info;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.purplebrain.adbuddiz.sdk.util.Hasher;
import com.purplebrain.adbuddiz.sdk.util.NetworkUtil;
import com.purplebrain.adbuddiz.sdk.util.StringEncoder;
import com.purplebrain.adbuddiz.sdk.util.device.DeviceIds;
import com.purplebrain.adbuddiz.sdk.util.device.DeviceTypes;
import com.purplebrain.adbuddiz.sdk.util.device.ScreenInfo;
import com.purplebrain.adbuddiz.sdk.util.advertising.AdvertisingIds;

import java.util.Locale;

public final class DeviceInfoFactory {

    public static DeviceInfo create(Context context) {

        DeviceInfo deviceInfo = new DeviceInfo();

        String rawDeviceId = DeviceIds.getDeviceId(context);
        if (rawDeviceId != null) {
            deviceInfo.deviceId = StringEncoder.encode(rawDeviceId);
        }

        String rawAdvertisingId = AdvertisingIds.getAdvertisingId(context);
        if (rawAdvertisingId != null) {
            deviceInfo.advertisingId = StringEncoder.encode(rawAdvertisingId);
        }

        SharedPreferences sharedPreferences = context.getSharedPreferences("ABZ-prefs", Context.MODE_PRIVATE);
        // Reads the flag stored under "lat", defaulting to false when it was never written.
        deviceInfo.limitAdTracking = sharedPreferences.getBoolean("lat", false);

        deviceInfo.deviceType = DeviceTypes.getDeviceType();
        deviceInfo.osVersion = Build.VERSION.RELEASE;

        // IMEI
        if (DeviceIds.getImei(context) != null) {
            deviceInfo.imei = StringEncoder.encode(DeviceIds.getImei(context));
            String imeiForHash = DeviceIds.getImeiForHash(context);
            // The hash is taken from getImeiForHash, not from the IMEI itself. A null hash source
            // passes null to StringEncoder.
            deviceInfo.imeiSha1 = StringEncoder.encode(imeiForHash == null ? null : Hasher.hash("SHA-1", imeiForHash));
        }

        // MAC Address
        if (DeviceIds.getMacAddress(context) != null) {
            deviceInfo.macAddress = StringEncoder.encode(DeviceIds.getMacAddress(context));
            String macForHash = DeviceIds.getMacAddressForHash(context);
            // Same scheme as the IMEI: the hash source comes from getMacAddressForHash, and null
            // skips hashing.
            deviceInfo.macAddressSha1 = StringEncoder.encode(macForHash != null ? Hasher.hash("SHA-1", macForHash) : null);
        }

        deviceInfo.screenWidth = ScreenInfo.getDisplayMetrics(context).widthPixels;
        deviceInfo.screenHeight = ScreenInfo.getDisplayMetrics(context).heightPixels;
        DisplayMetrics rawDisplayMetrics = ScreenInfo.getDisplayMetrics(context);
        // Takes the larger of horizontal and vertical dpi, truncated toward zero. For example,
        // xdpi 320.5 and ydpi 319.8 give 320.
        deviceInfo.screenDpi = (int) Math.max(rawDisplayMetrics.xdpi, rawDisplayMetrics.ydpi);
        deviceInfo.screenDensity = ScreenInfo.getDisplayMetrics(context).density;

        deviceInfo.networkType = NetworkUtil.getNetworkType(context);
        deviceInfo.networkSubtype = NetworkUtil.getNetworkSubtype(context);
        // Operator code and name are stored as TelephonyManager returns them, without
        // StringEncoder.
        deviceInfo.networkOperator = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperator();
        deviceInfo.networkOperatorName = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperatorName();

        TelephonyManager telephonymanager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String countryCode = telephonymanager.getSimCountryIso();
        // Falls back to the network country only for phone types other than CDMA, and then to the
        // locale country.
        if ((countryCode == null || countryCode.length() == 0) && telephonymanager.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) {
            countryCode = telephonymanager.getNetworkCountryIso();
        }
        if ((countryCode == null || countryCode.length() == 0)) {
            // The locale country is the last source. If it is also empty, the empty string is
            // kept.
            countryCode = context.getResources().getConfiguration().locale.getCountry();
        }

        // Uppercase country code
        if (countryCode != null) {
            // Locale.US makes the uppercasing independent of the device locale, so letters such as
            // i do not map to a locale-specific capital.
            countryCode = countryCode.toUpperCase(Locale.US);
        }

        // Only first 2 characters
        if (countryCode != null && countryCode.length() > 2) {
            // For example, "USA" becomes "US". Values of two characters or fewer, including the
            // empty string, are kept unchanged.
            countryCode = countryCode.substring(0, 2);
        }

        deviceInfo.countryCode = countryCode;
        String language = context.getResources().getConfiguration().locale.getLanguage();
        // Falls back to the default locale's language only on null; an empty string is kept as is.
        deviceInfo.languageCode =  language == null ? Locale.getDefault().getLanguage() : language;

        // Model
        deviceInfo.manufacturer = Build.MANUFACTURER;
        deviceInfo.model = Build.MODEL;
        deviceInfo.product = Build.PRODUCT;
        deviceInfo.cpuAbi = Build.CPU_ABI;

        return deviceInfo;
    }
}

/*
 * Holds device, network, screen and locale data filled in by DeviceInfoFactory. It serializes them
 * into the short-keyed JSON object that the config request sends as its "d" entry.
 */
package com.purplebrain.adbuddiz.sdk.request.info;

import org.json.JSONException;
import org.json.JSONObject;

public final class DeviceInfo {

    /**
     * deviceId and the IMEI and MAC pairs are skipped when the plain value is null. Each pair is
     * checked only on the plain value, not on its hash. JSONObject.put with a null value removes
     * the key, so the other null strings and the null Integers are dropped as well.
     */
    public final JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        if (deviceId != null) {
            json.put("a", deviceId);
        }
        json.put("ai", advertisingId);
        json.put("lat", limitAdTracking);
        json.put("s", deviceType);
        json.put("v", osVersion);
        if (imei != null) {
            json.put("im", imei);
            json.put("is", imeiSha1);
        }
        if (macAddress != null) {
            json.put("mm",  macAddress);
            json.put("ms",  macAddressSha1);
        }
        json.put("sw", screenWidth);
        json.put("sh", screenHeight);
        json.put("sd", screenDpi);
        json.put("sdf", screenDensity);
        json.put("nt", networkType);
        json.put("nst", networkSubtype);
        json.put("no", networkOperator);
        json.put("non", networkOperatorName);
        json.put("c", countryCode);
        json.put("l", languageCode);
        json.put("ma", manufacturer);
        json.put("mo", model);
        json.put("p", product);
        json.put("cp", cpuAbi);
        return json;
    }

    /**
     * Holds the StringEncoder output, not the raw identifier.
     */
    String deviceId;

    String advertisingId;

    boolean limitAdTracking;

    /**
     * @see com.purplebrain.adbuddiz.sdk.util.device.DeviceTypes
     */
    int deviceType;

    String osVersion;
    String imei;
    String imeiSha1;

    String macAddress;
    String macAddressSha1;

    int screenWidth;
    int screenHeight;
    int screenDpi;
    float screenDensity;

    /**
     * Boxed Integers, so a null value leaves the key out instead of writing a number.
     */
    Integer networkType;
    Integer networkSubtype;
    String networkOperator;
    String networkOperatorName;

    String countryCode;
    String languageCode;

    String manufacturer;
    String model;
    String product;
    String cpuAbi;
}

/*
 * Serializes the app's package name, version name and version code into the request JSON under the
 * short keys p, vn and vc.
 */
package com.purplebrain.adbuddiz.sdk.request.info;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * App section of the server requests.
 */
public final class AppInfo {

    public final JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("p", packageName);
        json.put("vn", versionName);
        json.put("vc", versionCode);
        return json;
    }

    String packageName;
    String versionName;
    int versionCode;
}

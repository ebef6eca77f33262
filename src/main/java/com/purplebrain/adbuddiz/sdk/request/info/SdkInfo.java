/*
 * Carries the SDK key, version and type filled in by SdkInfoFactory. The config request sends them
 * as its "s" entry under the keys "pk", "v" and "t".
 */
package com.purplebrain.adbuddiz.sdk.request.info;

import org.json.JSONException;
import org.json.JSONObject;

public final class SdkInfo {

    public final JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("pk", sdkKey);
        json.put("v", sdkVersion);
        json.put("t", sdkType);
        return json;
    }

    /**
     * @see SdkInfoFactory
     */
    String sdkKey;

    /**
     * @see SdkInfoFactory
     */
    String sdkVersion;

    /**
     * @see SdkInfoFactory
     */
    String sdkType;
}

/*
 * Turns a Config into a JSONObject with one key per field; reported errors go out by enum name,
 * the form that Config.parse passes to AdBuddizError.valueOf.
 */
package com.purplebrain.adbuddiz.sdk.model;

import com.purplebrain.adbuddiz.sdk.AdBuddizError;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Writes a Config under the keys that Config.parse reads.
 */
public final class ConfigSerializer {

    public static JSONObject toJson(Config config) throws JSONException {
        JSONObject json = new JSONObject();
        // Written as is, so a parsed copy keeps the original receive time rather than parse's
        // current-time default.
        json.put("timestamp", config.timestamp);
        json.put("ttl", config.ttl);
        json.put("allowed", new JSONArray(config.allowed));
        JSONArray errors = new JSONArray();
        for (AdBuddizError error : config.reportedErrors)
            errors.put(error.name());
        json.put("reportedErrors", errors);
        json.put("maxRtbContentLength", config.maxRtbContentLength);
        json.put("appLaunchMinInterval", config.appLaunchMinInterval);
        json.put("appLaunchMaxInterval", config.appLaunchMaxInterval);
        return json;
    }
}

package com.purplebrain.adbuddiz.sdk.util.storage;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * JSON arrays kept in the SDK's preferences under a key.
 */
public final class JsonArrayStore {

    /**
     * An empty array when nothing is stored under the key.
     */
    public static JSONArray get(Context context, String key) throws JSONException {
        String stored = context.getSharedPreferences("ABZ-prefs", Context.MODE_PRIVATE).getString(key, null);
        // A stored value that is not a JSON array throws JSONException.
        return stored == null ? new JSONArray() : new JSONArray(stored);
    }

    public static void put(Context context, String key, JSONArray array) {
        // commit writes synchronously. Each put replaces the whole array.
        context.getSharedPreferences("ABZ-prefs", Context.MODE_PRIVATE).edit().putString(key, array.toString()).commit();
    }
}

package com.purplebrain.adbuddiz.sdk.model;

import com.purplebrain.adbuddiz.sdk.AdBuddiz;
import com.purplebrain.adbuddiz.sdk.AdBuddizError;
import com.purplebrain.adbuddiz.sdk.util.CryptoUtil;
import com.purplebrain.adbuddiz.sdk.util.FileUtil;
import com.purplebrain.adbuddiz.sdk.util.Logger;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The ad configuration sent by the server. parse merges an answer into it: keys that the answer
 * leaves out keep their value. ConfigSerializer writes the keys that parse reads.
 */
public final class Config {

    /** When the config was received, in ms; a saved config keeps its own. */
    public long timestamp = 0;
    /** How long the config stays fresh, in ms. */
    public long ttl = 0;
    public Set<String> allowed = new HashSet<String>();
    public Set<AdBuddizError> reportedErrors = new HashSet<AdBuddizError>();
    public int maxRtbContentLength = 0;
    /** Seconds, see ShowTracker. */
    public int appLaunchMinInterval = 0;
    public int appLaunchMaxInterval = 0;

    public void parse(String answer) throws JSONException {
        JSONObject json = new JSONObject(answer);
        // Unlike the other keys, a missing timestamp is not kept: it becomes the current time, so
        // a fresh answer starts its ttl now.
        timestamp = json.optLong("timestamp", System.currentTimeMillis());
        ttl = json.optLong("ttl", ttl);
        // A present list replaces the old set rather than adding to it.
        if (json.has("allowed")) {
            JSONArray names = json.getJSONArray("allowed");
            allowed = new HashSet<String>();
            for (int i = 0; i < names.length(); i++)
                allowed.add(names.getString(i));
        }
        if (json.has("reportedErrors")) {
            JSONArray names = json.getJSONArray("reportedErrors");
            reportedErrors = new HashSet<AdBuddizError>();
            for (int i = 0; i < names.length(); i++)
                reportedErrors.add(AdBuddizError.valueOf(names.getString(i)));
        }
        maxRtbContentLength = json.optInt("maxRtbContentLength", maxRtbContentLength);
        appLaunchMinInterval = json.optInt("appLaunchMinInterval", appLaunchMinInterval);
        appLaunchMaxInterval = json.optInt("appLaunchMaxInterval", appLaunchMaxInterval);
    }

    /**
     * A config without a positive ttl can never be fresh.
     */
    public boolean isInvalid() {
        // For example, ttl 0, the default when neither an answer nor a saved config sets it.
        return ttl <= 0;
    }

    /**
     * Reads the encrypted config file. Null when there is none or it cannot be read.
     */
    public static Config loadSaved() {
        String saved = FileUtil.readFile(AdBuddiz.getContext(), "ABZ_31_cfg.abz");
        if (saved == null)
            return null;
        try {
            // Parsed into a new Config, so a saved file never merges into values already in
            // memory.
            Config config = new Config();
            config.parse(CryptoUtil.decrypt(saved));
            return config;
        } catch (JSONException e) {
            Logger.error("ABConfig.loadSaved()", e);
            return null;
        }
    }
}

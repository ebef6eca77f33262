package com.purplebrain.adbuddiz.sdk.model.ad;

import com.purplebrain.adbuddiz.sdk.exception.AdParseException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An ad as the server sends it and as it is stored: valid from startTime for duration ms, in the
 * orientations it supports. Its id names its cached file.
 */
public abstract class Ad {

    public String id;
    /**
     * Package-private so that fromJson and the subclasses' readJson can fill them.
     */
    AdFormat format;
    long startTime;
    long duration;
    SupportedOrientations supportedOrientations;
    public boolean incentivized = false;

    public abstract AdType getType();

    public AdFormat getFormat() {
        return format;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getDuration() {
        return duration;
    }

    public SupportedOrientations getSupportedOrientations() {
        return supportedOrientations;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("t", getType().name());
        json.put("id", id);
        json.put("f", format.name());
        json.put("st", startTime);
        json.put("du", duration);
        // Uses the keys fromJson reads, so a stored ad reads back into the same subclass.
        json.put("o", supportedOrientations.name());
        json.put("i", incentivized);
        return json;
    }

    abstract void readJson(JSONObject json) throws JSONException;

    /**
     * Picks the subclass by the "t" key. JSON without a known ad type is no ad.
     */
    public static Ad fromJson(JSONObject json) throws JSONException {
        Ad ad;
        // A missing or unknown "t" throws AdParseException before any other key is read.
        String type = json.optString("t");
        if (AdType.ADBUDDIZ.name().equals(type))
            ad = new AdBuddizAd();
        else if (AdType.RTB.name().equals(type))
            ad = new RtbAd();
        else
            throw new AdParseException("Not an ad: " + json);
        ad.id = json.getString("id");
        ad.format = AdFormat.valueOf(json.getString("f"));
        ad.startTime = json.getLong("st");
        ad.duration = json.getLong("du");
        ad.supportedOrientations = SupportedOrientations.valueOf(json.getString("o"));
        // A missing "i" means not incentivized; HttpAdRequest then overrides it with its own flag.
        ad.incentivized = json.optBoolean("i");
        // The common fields are set first; readJson then adds the subclass's own keys.
        ad.readJson(json);
        return ad;
    }
}

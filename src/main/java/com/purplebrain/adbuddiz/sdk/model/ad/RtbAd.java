package com.purplebrain.adbuddiz.sdk.model.ad;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An ad won by real-time bidding: its content is the markup to show.
 */
public final class RtbAd extends Ad {

    public String content;

    @Override
    public AdType getType() {
        return AdType.RTB;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject json = super.toJson();
        json.put("c", content);
        return json;
    }

    @Override
    void readJson(JSONObject json) throws JSONException {
        // Required; AdLoader writes this markup as the ad's cached file, encoded as UTF-8.
        content = json.getString("c");
    }
}

package com.purplebrain.adbuddiz.sdk.model.ad;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An ad for an app: its package, its id on the store, and the image it shows.
 */
public final class AdBuddizAd extends Ad {

    public String packageName;
    public String appId;
    public String imageUrl;

    @Override
    public AdType getType() {
        return AdType.ADBUDDIZ;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject json = super.toJson();
        json.put("pn", packageName);
        json.put("ai", appId);
        json.put("img", imageUrl);
        return json;
    }

    @Override
    void readJson(JSONObject json) throws JSONException {
        // All three keys are required; a missing one throws JSONException, and fromJson fails with
        // it.
        packageName = json.getString("pn");
        appId = json.getString("ai");
        imageUrl = json.getString("img");
    }
}

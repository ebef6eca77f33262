package com.purplebrain.adbuddiz.sdk.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Where an error happened: a known source or a method's name, with an optional detail.
 */
public final class ErrorContext {

    public enum Source {
        CACHE_AD
    }

    final String name;
    final String detail;

    public ErrorContext(Source source, String detail) {
        // A known source is stored by its enum name, so both constructors give the same JSON
        // shape.
        this(source.name(), detail);
    }

    public ErrorContext(String name, String detail) {
        this.name = name;
        this.detail = detail;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("n", name);
        // JSONObject.put with a null value removes the key, so "d" is absent when there is no
        // detail.
        json.put("d", detail);
        return json;
    }
}

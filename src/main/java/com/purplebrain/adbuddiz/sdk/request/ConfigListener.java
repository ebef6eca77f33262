package com.purplebrain.adbuddiz.sdk.request;

import org.json.JSONException;

/**
 * Receives the outcome of an UpdateConfTask.
 */
public interface ConfigListener {

    /**
     * status is the HTTP status, or -1 when no connection was made. body may then be null.
     */
    public abstract void onResult(int status, String body);

    public abstract void onConfig(String json) throws JSONException;
}

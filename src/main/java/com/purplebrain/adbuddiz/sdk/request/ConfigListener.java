package com.purplebrain.adbuddiz.sdk.request;

import org.json.JSONException;

/**
 * Receives the outcome of an UpdateConfTask.
 */
public interface ConfigListener {

    /**
     * i is the HTTP status, or -1 when no connection was made. s may then be null.
     */
    public abstract void onResult(int i, String s);

    public abstract void onConfig(String s) throws JSONException;
}

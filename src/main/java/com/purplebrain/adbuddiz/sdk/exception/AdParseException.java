package com.purplebrain.adbuddiz.sdk.exception;

import org.json.JSONException;

/**
 * The JSON is not an ad: it has no known ad type.
 */
public class AdParseException extends JSONException {

    /**
     * As a JSONException, it is caught by any handler of JSON errors.
     */
    public AdParseException(String message) {
        super(message);
    }
}

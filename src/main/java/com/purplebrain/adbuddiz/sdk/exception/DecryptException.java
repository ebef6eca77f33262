package com.purplebrain.adbuddiz.sdk.exception;

import org.json.JSONException;

/**
 * Stored text that cannot be decrypted.
 */
public class DecryptException extends JSONException {

    /**
     * Wrapped as a JSONException, so a catch of JSONException also covers a failed decrypt.
     */
    public DecryptException(Throwable cause) {
        super(cause);
    }
}

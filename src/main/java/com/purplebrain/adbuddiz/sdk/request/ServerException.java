package com.purplebrain.adbuddiz.sdk.request;

/**
 * The server answered with an error of its own (5xx).
 */
public class ServerException extends Exception {

    /**
     * Keeps only a message; no cause is attached.
     */
    public ServerException(String message) {
        super(message);
    }
}

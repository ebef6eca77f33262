package com.purplebrain.adbuddiz.sdk.exception;

/** The last config fetch could not reach the server. */
public class ConnectionErrorException extends SdkException {
}

package com.purplebrain.adbuddiz.sdk.exception;

/** The server refused the SDK with an error key that maps to no error name. */
public class UnknownErrorKeyException extends SdkException {
}

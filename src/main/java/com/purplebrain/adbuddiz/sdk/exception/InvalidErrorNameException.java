package com.purplebrain.adbuddiz.sdk.exception;

/** The server's error key maps to a name that is not an SDK error. */
public class InvalidErrorNameException extends SdkException {
}

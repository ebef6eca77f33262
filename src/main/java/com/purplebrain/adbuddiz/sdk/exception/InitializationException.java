package com.purplebrain.adbuddiz.sdk.exception;

/** The app's integration is incomplete: the slot pauses until a config is saved. */
public class InitializationException extends SdkException {
}

package com.purplebrain.adbuddiz.sdk.exception;

/** The SDK cannot serve yet: the slot pauses until a config is saved. */
public class NotReadyException extends SdkException {
}

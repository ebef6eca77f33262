package com.purplebrain.adbuddiz.sdk.exception;

/** The config in use is invalid. */
public class InvalidConfigException extends NotReadyException {
}

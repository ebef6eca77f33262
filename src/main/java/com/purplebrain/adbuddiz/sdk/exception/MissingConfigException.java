package com.purplebrain.adbuddiz.sdk.exception;

/** No config is in memory or stored. */
public class MissingConfigException extends NotReadyException {
}

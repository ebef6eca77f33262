package com.purplebrain.adbuddiz.sdk.exception;

/** No network is connected. */
public class NoNetworkException extends SdkException {
}

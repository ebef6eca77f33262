package com.purplebrain.adbuddiz.sdk.exception;

/** The slot's ad is still being requested. */
public class AdLoadingException extends AdBuddizException {
}

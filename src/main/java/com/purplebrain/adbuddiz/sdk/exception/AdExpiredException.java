package com.purplebrain.adbuddiz.sdk.exception;

/** The slot's ad is outside its validity window. */
public class AdExpiredException extends AdBuddizException {
}

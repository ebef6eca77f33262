package com.purplebrain.adbuddiz.sdk.exception;

/** The slot holds no ad and no request is pending. */
public class NoAdException extends AdBuddizException {
}

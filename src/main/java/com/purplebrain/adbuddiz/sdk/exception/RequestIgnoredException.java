package com.purplebrain.adbuddiz.sdk.exception;

/** The ad request is dropped without pausing the slot. */
public class RequestIgnoredException extends AdBuddizException {
}

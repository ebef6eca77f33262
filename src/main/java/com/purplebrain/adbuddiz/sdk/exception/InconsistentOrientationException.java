package com.purplebrain.adbuddiz.sdk.exception;

/** The ad's aspect ratio does not fit the device orientation. */
public class InconsistentOrientationException extends AdBuddizException {
}

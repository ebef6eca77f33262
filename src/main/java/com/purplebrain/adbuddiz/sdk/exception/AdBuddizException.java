package com.purplebrain.adbuddiz.sdk.exception;

/** Base of the failures of the ad slots and of the SDK's readiness checks. */
public class AdBuddizException extends Exception {
}

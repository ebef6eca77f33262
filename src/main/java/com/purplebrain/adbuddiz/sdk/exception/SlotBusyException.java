package com.purplebrain.adbuddiz.sdk.exception;

/** The slot's last request ended without an ad. */
public class SlotBusyException extends AdBuddizException {
}

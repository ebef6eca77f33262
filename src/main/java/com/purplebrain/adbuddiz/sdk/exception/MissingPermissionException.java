package com.purplebrain.adbuddiz.sdk.exception;

/** The app lacks a permission that the SDK needs. */
public class MissingPermissionException extends SdkException {
}

package com.purplebrain.adbuddiz.sdk;

/**
 * Errors of the standard slot and of error reports. INVALID_PUBLISHER_KEY is also a rewarded video
 * error, because a 403 on the config is reported through both.
 */
public enum AdBuddizError {
    /**
     * Config.parse reads reportedErrors by these names, so renaming one breaks stored configs.
     */
    INVALID_AD,
    UNKNOWN_EXCEPTION_RAISED,
    INVALID_PUBLISHER_KEY
}

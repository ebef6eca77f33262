package com.purplebrain.adbuddiz.sdk.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps the error keys that the server answers with to the names of the SDK's errors.
 */
public final class ErrorUtil {

    /**
     * Filled once in the static block and only read after that, so lookups from any thread see the
     * full map.
     */
    private static final Map<String, String> NAMES = new HashMap<String, String>();

    static {
        NAMES.put("ik", "INVALID_PUBLISHER_KEY");
        NAMES.put("ns", "NETWORK_TOO_SLOW");
        NAMES.put("ud", "UNSUPPORTED_DEVICE");
        NAMES.put("uo", "UNSUPPORTED_OS_VERSION");
        NAMES.put("na", "NO_MORE_AVAILABLE_ADS");
    }

    /**
     * Null when the key is unknown.
     */
    public static String getErrorName(String key) {
        // A null key also gives null.
        return NAMES.get(key);
    }
}

package com.purplebrain.adbuddiz.sdk.util;

import java.util.Date;

public final class TimeUtil {

    public static Date now() {
        return new Date();
    }

    /**
     * True when less than window ms have passed since time.
     */
    public static boolean isRecent(long time, long window) {
        // A time in the future always counts as recent.
        return System.currentTimeMillis() - time < window;
    }
}

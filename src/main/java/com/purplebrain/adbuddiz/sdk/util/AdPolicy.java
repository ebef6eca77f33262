package com.purplebrain.adbuddiz.sdk.util;

/**
 * Request timing of a kind of slot. of() hands out one object per kind, so the time of the last
 * request that AdManager stores on it holds across calls.
 */
public final class AdPolicy {

    private static final AdPolicy STANDARD = new AdPolicy();
    private static final AdPolicy INCENTIVIZED = new AdPolicy();

    /**
     * Null until the first request of that kind. Every caller of of() shares it.
     */
    public Long lastRequestTime = null;

    public static AdPolicy of(boolean incentivized) {
        return incentivized ? INCENTIVIZED : STANDARD;
    }

    /**
     * In ms.
     */
    public static long getMinRequestInterval() {
        // The same 5 s applies to both kinds.
        return 5000;
    }
}

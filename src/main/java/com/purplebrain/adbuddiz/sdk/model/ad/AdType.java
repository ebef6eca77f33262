package com.purplebrain.adbuddiz.sdk.model.ad;

/**
 * The kinds of ad; each keeps its cached files apart. It also names an error report's ad source.
 */
public enum AdType {
    ADBUDDIZ,
    RTB;

    /**
     * Adding a type makes removeUnusedAds clean up that type's cached files too.
     */
    public static AdType[] allTypes() {
        return values();
    }
}

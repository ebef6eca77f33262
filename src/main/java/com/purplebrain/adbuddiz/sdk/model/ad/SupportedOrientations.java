package com.purplebrain.adbuddiz.sdk.model.ad;

import com.purplebrain.adbuddiz.sdk.model.Orientation;

/**
 * The device orientations an ad can be shown in.
 */
public enum SupportedOrientations {
    PORTRAIT,
    LANDSCAPE,
    BOTH;

    public boolean supports(Orientation orientation) {
        // Compares by name, e.g. LANDSCAPE supports Orientation.LANDSCAPE; BOTH supports any
        // orientation.
        return this == BOTH || name().equals(orientation.name());
    }
}

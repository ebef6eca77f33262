package com.purplebrain.adbuddiz.sdk.model.ad;

import com.purplebrain.adbuddiz.sdk.model.Orientation;

/**
 * How an ad fills the screen. A fullscreen creative only fits the orientations it was made for; a
 * square one fits either.
 */
public enum AdFormat {
    FULLSCREEN(new AspectRatioChecker() {
        @Override
        public boolean isConsistent(Ad ad, Orientation orientation) {
            // Defers to the ad's supported orientations, so a fullscreen ad marked BOTH fits
            // either orientation.
            return ad.getSupportedOrientations().supports(orientation);
        }
    }),
    SQUARE(new AspectRatioChecker() {
        @Override
        public boolean isConsistent(Ad ad, Orientation orientation) {
            // A square ad fits whatever its supported orientations say.
            return true;
        }
    });

    public interface AspectRatioChecker {
        boolean isConsistent(Ad ad, Orientation orientation);
    }

    public final AspectRatioChecker aspectRatioChecker;

    AdFormat(AspectRatioChecker aspectRatioChecker) {
        this.aspectRatioChecker = aspectRatioChecker;
    }
}

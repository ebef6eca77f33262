/*
 * Reads the orientation from the configuration of the SDK's stored context: only landscape maps to
 * landscape, and portrait, square or undefined all give portrait.
 */
package com.purplebrain.adbuddiz.sdk.util.device;

import android.content.res.Configuration;

import com.purplebrain.adbuddiz.sdk.AdBuddiz;
import com.purplebrain.adbuddiz.sdk.model.Orientation;

public final class OrientationDetector {

    /**
     * The orientation of the app's Activity, from its configuration.
     */
    public static Orientation getOrientation() {
        return AdBuddiz.getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                ? Orientation.LANDSCAPE : Orientation.PORTRAIT;
    }
}

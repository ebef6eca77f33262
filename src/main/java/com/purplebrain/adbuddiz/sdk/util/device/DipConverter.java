/*
 * Scales dp by the display density and rounds: 10 dp at density 1.5 gives 15 pixels.
 */
package com.purplebrain.adbuddiz.sdk.util.device;

import android.content.Context;

public final class DipConverter {

    /**
     * Density-independent pixels to pixels, rounded.
     */
    public static int toPixels(Context context, int dp) {
        return Math.round(dp * ScreenInfo.getDisplayMetrics(context).density);
    }
}

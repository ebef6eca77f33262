/*
 * Returns the display metrics, such as density and pixel sizes, of the context's resources.
 */
package com.purplebrain.adbuddiz.sdk.util.device;

import android.content.Context;
import android.util.DisplayMetrics;

public final class ScreenInfo {

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }
}

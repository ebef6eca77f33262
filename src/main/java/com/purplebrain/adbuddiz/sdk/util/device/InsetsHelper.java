package com.purplebrain.adbuddiz.sdk.util.device;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.WindowInsets;

/**
 * The system bars' insets of an Activity's window, each side weighted by the factor of that side.
 * No insets for another context or a window not yet laid out.
 */
public final class InsetsHelper {

    public static Rect getInsets(Context context, RectF factors) {
        Rect rect = new Rect();
        if (context instanceof Activity) {
            // getRootWindowInsets is null until the decor view is attached, which leaves all sides
            // at 0.
            WindowInsets insets = ((Activity) context).getWindow().getDecorView().getRootWindowInsets();
            if (insets != null) {
                // A factor of 0 drops a side and 1 keeps it whole: a top inset of 63 px with
                // factor 0.5 gives 32.
                rect.set(Math.round(insets.getSystemWindowInsetLeft() * factors.left),
                        Math.round(insets.getSystemWindowInsetTop() * factors.top),
                        Math.round(insets.getSystemWindowInsetRight() * factors.right),
                        Math.round(insets.getSystemWindowInsetBottom() * factors.bottom));
            }
        }
        return rect;
    }
}

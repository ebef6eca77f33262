/*
 * Answers window and screen questions for ad layout: fullscreen, immersive mode, title bar, bar
 * colors and usable screen size. Most methods first check that the context is an Activity and the
 * API level is high enough, returning a fixed default otherwise. Immersive mode is read from the
 * view tree's system UI flags. ImmersiveModeUpdater caches it under "im", and that cached value is
 * the fallback when reading the flags throws. getUsableScreenSize uses isImmersiveMode to choose
 * between the real display size and the app's display size.
 */
package com.purplebrain.adbuddiz.sdk.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager.LayoutParams;

import com.purplebrain.adbuddiz.sdk.AdBuddiz;
import com.purplebrain.adbuddiz.sdk.util.device.DipConverter;
import com.purplebrain.adbuddiz.sdk.util.device.InsetsHelper;

import java.lang.reflect.Method;
import java.util.Stack;

@SuppressLint("NewApi")
public class DisplayHelper {

    public static void updateImmersiveModeFlag(Context context) {
        // Below KitKat nothing is written, so "im" keeps any earlier value or reads as false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Runnable runnable = new ImmersiveModeUpdater(context);
            // Keeps the view reads on the main thread: the updater is posted when called from
            // another thread and runs inline when already on it.
            if (!Looper.getMainLooper().equals(Looper.myLooper())) {
                Looper looper = Looper.getMainLooper();
                Handler handler = new Handler(looper);
                handler.post(runnable);
            } else {
                runnable.run();
            }
        }
    }

    public static boolean isFullscreen(Context context) {
        boolean result;
        // A non-Activity context has no window to inspect and counts as fullscreen.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            LayoutParams layoutparams = activity.getWindow().getAttributes();
            result = (layoutparams.flags & LayoutParams.FLAG_FULLSCREEN) != 0;
        } else {
            result = true;
        }
        return result;
    }

    @SuppressLint("InlinedApi")
    public static boolean isImmersiveMode(Context context) {
        try {
            // Any RuntimeException from the view walk falls back to the last value
            // ImmersiveModeUpdater stored, or false if none was stored.
            return (getSystemUiVisibility(context) & View.SYSTEM_UI_FLAG_IMMERSIVE) != 0;
        } catch (RuntimeException runtimeexception) {
            return context.getSharedPreferences("ABZ-prefs", Context.MODE_PRIVATE).getBoolean("im", false);
        }
    }

    /**
     * Depth-first search from the decor view that returns the first non-zero systemUiVisibility
     * found. A view's children are pushed only when that view reports 0. For example, a decor view
     * at 0 with a child at 0x1000 returns 0x1000. The result is 0 for a non-Activity context,
     * before Honeycomb, or when no view sets any flag.
     */
    public static int getSystemUiVisibility(Context context) {
        int visibility = 0;
        if ((context instanceof Activity) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            View view = ((Activity) context).getWindow().getDecorView();
            Stack stack = new Stack();
            // The loop stops as soon as visibility becomes non-zero, leaving the rest of the stack
            // unvisited.
            for (stack.add(view); !stack.isEmpty() && visibility == 0; ) {
                view = (View) stack.pop();
                visibility = view.getSystemUiVisibility();
                if (visibility == 0 && (view instanceof ViewGroup)) {
                    ViewGroup viewgroup = (ViewGroup) view;
                    int j = 0;
                    while (j < viewgroup.getChildCount()) {
                        View view1 = viewgroup.getChildAt(j);
                        stack.add(view1);
                        j++;
                    }
                }
            }
        }
        return visibility;
    }

    public static boolean isTitleBarHidden(Context context) {
        if (!(context instanceof Activity)) {
            return true;
        }
        Activity activity = (Activity) context;
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Either feature makes it return true, so a window with an action bar also counts as
            // hidden.
            return window.hasFeature(Window.FEATURE_NO_TITLE) || window.hasFeature(Window.FEATURE_ACTION_BAR);
        }
        // Before API 11 the window features are read by reflection. Any failure leaves features
        // at 0, which means not hidden.
        int features = 0;
        try {
            // getFeatures is looked up as a declared method on the superclass of the window's
            // runtime class, which is why accessibility is switched on around the call.
            Method getFeatures = window.getClass().getSuperclass().getDeclaredMethod("getFeatures");
            getFeatures.setAccessible(true);
            features = (Integer) getFeatures.invoke(window);
            getFeatures.setAccessible(false);
        } catch (Exception e) {
        }
        return (features & 2) != 0;
    }

    public static Integer getStatusBarColor(Context context) {
        // Null means the color could not be read, because the context is not an Activity or the
        // API level is below Lollipop.
        Integer integer = null;
        if ((context instanceof Activity) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Activity activity = (Activity) context;
            integer = Integer.valueOf(activity.getWindow().getStatusBarColor());
        }
        return integer;
    }

    public static Integer getNavigationBarColor(Context context) {
        // Null under the same conditions as getStatusBarColor.
        Integer integer = null;
        if ((context instanceof Activity) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Activity activity = (Activity) context;
            integer = Integer.valueOf(activity.getWindow().getNavigationBarColor());
        }
        return integer;
    }

    /**
     * Starts from the real display size in immersive mode on KitKat and later, otherwise from the
     * app's display metrics. It then subtracts the insets and three fixed dp margins. Example:
     * 1080x1920 with side insets 0, top 48 and bottom 96, with margins converting to 16, 26 and 50
     * px. Width becomes 1080-16=1064, and height becomes 1920-(96+48+16+26+50)=1684.
     */
    public static Point getUsableScreenSize(Context context) {
        RectF rectf = new RectF(1.0F, 1.0F, 1.0F, 1.0F);
        Point point = new Point();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && isImmersiveMode(context)) {
            // The display service comes from the SDK-wide context, not from the context argument.
            DisplayManager displaymanager = (DisplayManager) AdBuddiz.getContext().getSystemService(Context.DISPLAY_SERVICE);
            Display display = displaymanager.getDisplay(Display.DEFAULT_DISPLAY);
            display.getRealSize(point);
        } else {
            DisplayMetrics displaymetrics = AdBuddiz.getContext().getResources().getDisplayMetrics();
            point.x = displaymetrics.widthPixels;
            point.y = displaymetrics.heightPixels;
        }
        Rect rect = InsetsHelper.getInsets(context, rectf);
        int fixedMargin = DipConverter.toPixels(context, 8);
        int mediationBarHeight = DipConverter.toPixels(context, 13);
        int bottomMargin = DipConverter.toPixels(context, 25);
        // Width loses both side insets and one fixed margin. Height loses top and bottom insets,
        // the same fixed margin, and the mediation bar and bottom margin heights.
        point.x -= rect.right + rect.left + fixedMargin;
        point.y -= rect.bottom + rect.top + fixedMargin + mediationBarHeight + bottomMargin;
        return point;
    }
}

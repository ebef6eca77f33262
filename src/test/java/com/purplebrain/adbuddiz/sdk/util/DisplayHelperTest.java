/*
 * Checks what DisplayHelper reads from an activity's window under hdpi. The flag set on the decor
 * view is saved as "im" in ABZ-prefs and not seen for another activity. A window flag makes the
 * activity fullscreen. The usable size is the display size less fixed amounts. The title bar
 * counts as hidden only when FEATURE_NO_TITLE was requested.
 */
package com.purplebrain.adbuddiz.sdk.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Window;

import com.purplebrain.adbuddiz.sdk.AdBuddiz;
import com.purplebrain.adbuddiz.sdk.WithAdServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

@Config(qualifiers = "hdpi")
public class DisplayHelperTest extends WithAdServer {

    @Test
    public void readsImmersiveModeFullscreenAndUsableSizeOfTheActivity() throws Exception {
        Activity a = startApp();
        a.getWindow().getDecorView().setSystemUiVisibility(0x800);
        DisplayHelper.updateImmersiveModeFlag(a);
        // updateImmersiveModeFlag stores its reading in shared preferences, read back here
        // directly.
        assertTrue(a.getSharedPreferences("ABZ-prefs", 0).getBoolean("im", false));
        Activity other = Robolectric.buildActivity(Activity.class).get();
        // "other" is only created and never given these flags, so it reads false for both checks.
        assertFalse(DisplayHelper.isImmersiveMode(other));
        // The flag is cleared so that the fullscreen checks below start from an activity with no
        // UI flags.
        a.getWindow().getDecorView().setSystemUiVisibility(0);

        assertFalse(DisplayHelper.isFullscreen(a));
        a.getWindow().addFlags(0x400);
        assertTrue(DisplayHelper.isFullscreen(a));
        assertFalse(DisplayHelper.isFullscreen(other));

        DisplayMetrics m = a.getResources().getDisplayMetrics();
        // The 12 and 70 pixel offsets are expected under the hdpi qualifier this class runs with.
        assertEquals(new Point(m.widthPixels - 12, m.heightPixels - 70), DisplayHelper.getUsableScreenSize(a));
        awaitAds();
    }

    @Test
    public void titleBarIsHiddenOnlyWithNoTitle() throws Exception {
        for (boolean noTitle : new boolean[] {false, true}) {
            Activity a = Robolectric.buildActivity(Activity.class).get();
            // The platform Theme shows a title bar, so only requestWindowFeature can hide it;
            // initialize runs before each check.
            a.setTheme(android.R.style.Theme);
            if (noTitle)
                a.requestWindowFeature(Window.FEATURE_NO_TITLE);
            AdBuddiz.initialize(a);
            assertEquals(noTitle, DisplayHelper.isTitleBarHidden(a));
        }
        Activity titled = Robolectric.buildActivity(Activity.class).get();
        titled.setTheme(android.R.style.Theme);
        // Creating the decor view without calling initialize still reports the title bar as shown.
        titled.getWindow().getDecorView();
        assertFalse(DisplayHelper.isTitleBarHidden(titled));
        awaitAds();
    }
}

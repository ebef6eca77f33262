/*
 * Checks the two ways AdManager empties its slots. clearAds drops both slots' ads and deletes the
 * cached ad files together with the next_std, next_incent and prev files. resetQueue discards a
 * slot's ad, deleting its file, and then loads a new one.
 */
package com.purplebrain.adbuddiz.sdk;

import static org.junit.Assert.*;

import com.garsato.algeria.MainActivity;
import com.purplebrain.adbuddiz.sdk.ads.AdManager;
import com.purplebrain.adbuddiz.sdk.model.ad.Ad;
import com.purplebrain.adbuddiz.sdk.util.FileUtil;

import java.io.File;

import org.junit.Test;

public class ClearTest extends WithAdServer {

    private final AdManager ads = AdManager.getInstance();

    @Test
    public void clearAdsEmptiesTheSlotsAndDeletesTheirFiles() throws Exception {
        MainActivity app = startAppWithAds();
        // No ad has been handed out in this test, so prev is written by hand to check that
        // clearAds deletes it too.
        FileUtil.writeFile(app, "prev", "x");
        File dir = app.getFilesDir();
        File[] files = {FileUtil.getAdFile(app, ads.standardQueue.nextAd), FileUtil.getAdFile(app, ads.incentivizedQueue.nextAd),
                new File(dir, "next_std"), new File(dir, "next_incent"), new File(dir, "prev")};
        for (File file : files)
            assertTrue(file.exists());
        ads.clearAds();
        assertNull(ads.standardQueue.nextAd);
        assertNull(ads.incentivizedQueue.nextAd);
        for (File file : files)
            assertFalse(file.exists());
    }

    @Test
    public void resetQueueReplacesTheSlotsAdWithANewOne() throws Exception {
        MainActivity app = startAppWithAds();
        Ad standard = ads.standardQueue.nextAd;
        Ad incentivized = ads.incentivizedQueue.nextAd;
        // false resets the standard slot and true the incentivized one, the same flag meaning as
        // in getNextAd.
        ads.resetQueue(false);
        ads.resetQueue(true);
        assertFalse(FileUtil.getAdFile(app, standard).exists());
        await(() -> ads.standardQueue.nextAd != null && ads.incentivizedQueue.nextAd != null);
        assertEquals("std-2", ads.standardQueue.nextAd.id);
        // Only identity is checked for the incentivized ad, since its id depends on how the
        // server's rotation wraps.
        assertNotSame(incentivized, ads.incentivizedQueue.nextAd);
    }
}

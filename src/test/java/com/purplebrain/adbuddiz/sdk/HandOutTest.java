/*
 * Checks what AdManager.getAd does when it hands out a standard ad. The ad is returned and saved
 * in the prev file, the slot loads the next ad from the server, and a /shows report is sent.
 * getNextAd is checked to only peek at the slot. getAd must still hand out the held ad after the
 * config is cleared.
 */
package com.purplebrain.adbuddiz.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.garsato.algeria.MainActivity;
import com.purplebrain.adbuddiz.sdk.ads.AdManager;
import com.purplebrain.adbuddiz.sdk.ads.ConfigManager;
import com.purplebrain.adbuddiz.sdk.model.ad.Ad;

import java.io.File;

import org.junit.Test;

public class HandOutTest extends WithAdServer {

    @Test
    public void getAdHandsOutTheAdSavesItAsPrevPreloadsTheNextAndReportsTheShow() throws Exception {
        MainActivity activity = startAppWithAds();
        AdManager manager = AdManager.getInstance();

        // getNextAd returns the slot's own ad without removing it, so getAd below still gets
        // std-1.
        Ad kept = manager.getNextAd(false);
        assertSame(kept, manager.standardQueue.nextAd);

        Ad ad = manager.getAd(activity, false);
        assertEquals("std-1", ad.id);
        assertTrue(new File(activity.getFilesDir(), "prev").exists());
        await(() -> manager.standardQueue.nextAd != null);
        assertEquals("std-2", manager.standardQueue.nextAd.id);
        await(() -> server.reports.stream().anyMatch(r -> r.startsWith("shows ")));
    }

    @Test
    public void anAdKeptFromAnEarlierRunIsHandedOutBeforeAnyConfigIsSaved() throws Exception {
        MainActivity activity = startAppWithAds();
        ConfigManager.getInstance().clearConfig();
        // The ad held since startAppWithAds is returned even though no config is loaded now.
        assertEquals("std-1", AdManager.getInstance().getAd(activity, false).id);
    }
}

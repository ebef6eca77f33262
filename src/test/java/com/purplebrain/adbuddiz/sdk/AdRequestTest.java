/*
 * Checks two request paths of the ad queues against the local test server. First, slots updated
 * while no config is loaded pause without a pending request, resume once a config is fetched, and
 * store each new ad only in encrypted form. Second, an RTB ad longer than the config's
 * maxRtbContentLength and an ad for the app's own package are both skipped in favour of the next
 * ad. The RTB ad is reported as INVALID_AD and the own-package ad is recorded in the "aia" store.
 */
package com.purplebrain.adbuddiz.sdk;

import static org.junit.Assert.*;

import com.garsato.algeria.MainActivity;
import com.purplebrain.adbuddiz.sdk.ads.AdManager;
import com.purplebrain.adbuddiz.sdk.ads.ConfigManager;
import com.purplebrain.adbuddiz.sdk.config.slot.AdSlot;
import com.purplebrain.adbuddiz.sdk.model.ad.Ad;
import com.purplebrain.adbuddiz.sdk.util.CryptoUtil;
import com.purplebrain.adbuddiz.sdk.util.FileUtil;
import com.purplebrain.adbuddiz.sdk.util.storage.JsonArrayStore;

import org.json.JSONObject;
import org.junit.Test;

public class AdRequestTest extends WithAdServer {

    private final AdManager ads = AdManager.getInstance();

    @Test
    public void slotsPausedWithoutConfigAreResumedByItAndKeepTheirAdEncrypted() throws Exception {
        MainActivity app = startAppWithAds();
        // Clearing ads and config first means updateQueue runs with no config, which is expected
        // to pause each slot instead of sending a request.
        ads.clearAds();
        ConfigManager.getInstance().clearConfig();
        AdSlot[] slots = {ads.standardQueue, ads.incentivizedQueue};
        for (AdSlot slot : slots) {
            ads.updateQueue(app, slot);
            assertTrue(slot.paused);
            assertNull(slot.pendingRequest);
        }
        // Fetching the config is the only trigger here: both slots must get an ad without another
        // updateQueue call.
        ConfigManager.getInstance().fetchConfig();
        await(() -> ads.standardQueue.nextAd != null && ads.incentivizedQueue.nextAd != null);
        awaitIdle();
        // The answer is std-2, not std-1, because the server's per-slot counter already advanced
        // when startAppWithAds took the first standard ad.
        assertEquals("std-2", ads.standardQueue.nextAd.id);
        assertEquals("inc-1", ads.incentivizedQueue.nextAd.id);
        for (AdSlot slot : slots) {
            String saved = FileUtil.readFile(app, slot.getPlacementName());
            // The saved file must not show the id in plain text, yet it must decrypt back to the
            // same ad.
            assertFalse(saved.contains(slot.nextAd.id));
            assertEquals(slot.nextAd.id, Ad.fromJson(new JSONObject(CryptoUtil.decrypt(saved))).id);
        }
    }

    @Test
    public void tooLongRtbAndInstalledAppAdsAreReplaced() throws Exception {
        // The RTB content '<p>too long</p>' has 15 characters, over the limit of 10. The "own" ad
        // names com.garsato.algeria, the app's package. So std-3 is the first standard ad the slot
        // keeps.
        restartServer(sdkKey, "{'config':{'ttl':3600000,'reportedErrors':['INVALID_AD'],'maxRtbContentLength':10},"
                + "'standard':[" + ad("RTB", "rtb", "'c':'<p>too long</p>'") + "," + app("own", "com.garsato.algeria")
                + "," + app("std-3", "x") + "],'incentivized':[" + app("inc-1", "y") + "]}");
        MainActivity app = startApp();
        await(() -> ads.standardQueue.nextAd != null);
        assertEquals("std-3", ads.standardQueue.nextAd.id);
        await(() -> server.reports.stream().anyMatch(r -> r.contains("INVALID_AD") && r.contains("\"rtb\"")));
        // The rejected own-package ad's id ends up in the JSON array kept under "aia".
        assertTrue(JsonArrayStore.get(app, "aia").toString().contains("\"own\""));
    }
}

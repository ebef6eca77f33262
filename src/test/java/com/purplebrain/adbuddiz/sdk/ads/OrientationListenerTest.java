/*
 * Checks that an orientation change drops a standard ad that no longer fits, deleting its file,
 * and loads the next one. The incentivized ad is kept even though it fits portrait only. The data
 * file gives the standard slot a portrait-only ad followed by one for both orientations.
 */
package com.purplebrain.adbuddiz.sdk.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.purplebrain.adbuddiz.sdk.AdBuddiz;
import com.purplebrain.adbuddiz.sdk.WithAdServer;
import com.purplebrain.adbuddiz.sdk.model.ad.Ad;
import com.purplebrain.adbuddiz.sdk.util.FileUtil;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class OrientationListenerTest extends WithAdServer {

    /**
     * Builds one RTB ad of orientation o, started at the epoch with a very long duration. Its
     * content "x" is within the config's maxRtbContentLength of 99.
     */
    private static String ad(String id, String o) {
        return "{\"t\":\"RTB\",\"id\":\"" + id + "\",\"f\":\"SQUARE\",\"st\":0,\"du\":9999999999999,\"o\":\"" + o + "\",\"c\":\"x\"}";
    }

    @Override
    protected File data() {
        try {
            File f = File.createTempFile("ads", ".json");
            f.deleteOnExit();
            Files.writeString(f.toPath(), "{\"config\":{\"ttl\":3600000,\"maxRtbContentLength\":99},\"standard\":["
                    + ad("p", "PORTRAIT") + "," + ad("b", "BOTH") + "],\"incentivized\":[" + ad("i", "PORTRAIT") + "]}");
            return f;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Test
    public void skippableSlotWhoseAdNoLongerFitsIsSyncedAndRequestedAgain() throws Exception {
        startApp();
        AdManager m = AdManager.getInstance();
        awaitAds();
        Ad incentivized = m.incentivizedQueue.nextAd;
        File file = FileUtil.getAdFile(AdBuddiz.getContext(), m.standardQueue.nextAd);
        assertTrue(file.exists());
        OrientationListener listener = new OrientationListener(m, AdBuddiz.getContext());

        // setQualifiers only changes the configuration; the listener is called by hand with a
        // matching angle.
        RuntimeEnvironment.setQualifiers("+land");
        listener.onOrientationChanged(90);
        assertFalse(file.exists());
        assertNull(m.standardQueue.nextAd);
        // The incentivized ad is also portrait-only but is left as it was; only the standard slot
        // is resynced.
        assertSame(incentivized, m.incentivizedQueue.nextAd);
        awaitAds();
        Ad both = m.standardQueue.nextAd;
        // "b" is next in the server's rotation and, being BOTH, fits landscape.
        assertEquals("b", both.id);

        RuntimeEnvironment.setQualifiers("+port");
        listener.onOrientationChanged(0);
        // Back in portrait, "b" still fits, so the slot keeps it and sends no request.
        assertSame(both, m.standardQueue.nextAd);
        assertNull(m.standardQueue.pendingRequest);
    }
}

/*
 * Checks rules of the ad slots and the helpers they use. It covers the order in which getNextAd
 * rejects a standard slot, and that only the standard slot requests again when empty. It also
 * covers the inclusive bounds of isExpired and how a stored slot file is handled when unreadable
 * or not an ad. Finally it checks that the dispatchers run work only while a delegate is set, and
 * that incentivized failures reach didFail.
 */
package com.purplebrain.adbuddiz.sdk.request;

import static com.purplebrain.adbuddiz.sdk.AdBuddizRewardedVideoError.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.purplebrain.adbuddiz.sdk.*;
import com.purplebrain.adbuddiz.sdk.ads.*;
import com.purplebrain.adbuddiz.sdk.config.slot.*;
import com.purplebrain.adbuddiz.sdk.exception.*;
import com.purplebrain.adbuddiz.sdk.model.ad.Ad;
import com.purplebrain.adbuddiz.sdk.util.*;

import java.io.File;
import java.util.*;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

public class SlotRulesTest extends WithAdServer {

    /**
     * Records only the rewarded-video errors, in arrival order, so a test can compare the whole
     * sequence.
     */
    static class Delegate implements AdBuddizDelegate, AdBuddizRewardedVideoDelegate {
        final List<AdBuddizRewardedVideoError> failed = new ArrayList<>();
        public void didHideAd() {}
        public void didFailToShowAd(AdBuddizError e) {}
        public void didFetch() {}
        public void didComplete() {}
        public void didNotComplete() {}
        public void didFail(AdBuddizRewardedVideoError e) { failed.add(e); }
    }

    final AdManager m = AdManager.getInstance();
    final ShadowLooper main = shadowOf(Looper.getMainLooper());

    @Before
    public void ready() throws Exception {
        startApp();
        awaitAds();
    }

    /**
     * Builds an RTB ad with orientation BOTH, valid from start for duration milliseconds.
     */
    static Ad ad(long start, long duration) throws Exception {
        return Ad.fromJson(new JSONObject().put("t", "RTB").put("id", "x").put("f", "SQUARE")
                .put("st", start).put("du", duration).put("o", "BOTH").put("c", "x"));
    }

    @Test
    public void validateAdChecksInOrderAndOnlyTheRepeatableSlotRequestsAgain() throws Exception {
        // A new AdManager that was never set up is not ready.
        assertThrows(NotReadyException.class, () -> new AdManager().getNextAd(false));
        AdSlot s = m.standardQueue, i = m.incentivizedQueue;
        // All faults are set at once and then removed one at a time, each removal exposing the
        // next exception. The order is: pending request failure, busy, expired, loading, no ad.
        try {
            s.currentFailure = new HttpAdRequest.RequestFailure(null);
            s.busy = true;
            // ad(0, 1) started at the epoch and lasted 1 ms, so it is long expired.
            s.nextAd = ad(0, 1);
            s.pendingRequest = new HttpAdRequest();
            assertThrows(ShowRequestPendingException.class, () -> m.getNextAd(false));
            s.currentFailure = null;
            assertThrows(SlotBusyException.class, () -> m.getNextAd(false));
            s.busy = false;
            assertThrows(AdExpiredException.class, () -> m.getNextAd(false));
            s.nextAd = null;
            assertThrows(AdLoadingException.class, () -> m.getNextAd(false));
            s.pendingRequest = null;
            assertThrows(NoAdException.class, () -> m.getNextAd(false));
            // The standard slot starts a request when it finds no ad; awaitAds lets that request
            // finish before the incentivized check.
            assertNotNull(s.pendingRequest);
            awaitAds();

            i.nextAd = null;
            assertThrows(NoAdException.class, () -> m.getNextAd(true));
            // The incentivized slot throws the same exception but does not request again.
            assertNull(i.pendingRequest);
        } finally {
            // The singleton's slot is restored so that later steps and clearSdk find it usable
            // even if an assertion failed.
            s.busy = false;
            s.currentFailure = null;
            s.pendingRequest = null;
        }
    }

    @Test
    public void isExpiredKeepsBothEndsOfTheWindowAndNullIsExpired() throws Exception {
        assertTrue(AdManager.isExpired(null));
        // Retries until both checks fall within one millisecond, so that now equals t. That is the
        // start of the first window (t to t+500) and the end of the second (t-500 to t), so both
        // ends count as valid.
        for (int n = 0; ; n++) {
            long t = System.currentTimeMillis();
            boolean atStart = AdManager.isExpired(ad(t, 500)), atEnd = AdManager.isExpired(ad(t - 500, 500));
            if (System.currentTimeMillis() == t) {
                assertFalse(atStart);
                assertFalse(atEnd);
                break;
            }
            // Caps the retries at 1000 rounds, so a clock that ticks on every round fails the test
            // instead of looping forever.
            assertTrue(n < 1000);
        }
        // One millisecond past the end, or any time before the start, is expired.
        assertTrue(AdManager.isExpired(ad(System.currentTimeMillis() - 501, 500)));
        assertTrue(AdManager.isExpired(ad(System.currentTimeMillis() + 1000, 500)));
    }

    @Test
    public void storedSlotFileIsKeptWhenUndecryptableAndDeletedWhenNotAnAd() {
        Context c = AdBuddiz.getContext();
        File file = new File(c.getFilesDir(), "next_std");
        // Text that cannot be decrypted yields no ad and the file stays. A decryptable JSON object
        // that is not an ad also yields no ad, but its file is deleted.
        FileUtil.writeFile(c, "next_std", "garbage");
        assertNull(new StandardAdQueue(new AdLoader()).getNextAd(c));
        assertTrue(file.exists());
        FileUtil.writeFile(c, "next_std", CryptoUtil.encrypt("{\"x\":1}"));
        assertNull(new StandardAdQueue(new AdLoader()).getNextAd(c));
        assertFalse(file.exists());
    }

    @Test
    public void dispatchersPostOnlyWhileADelegateIsSetAndRecheckWhenRun() {
        // Drains leftover main-looper work so that isIdle below reflects only these posts.
        main.idle();
        int[] runs = {0};
        Runnable r = () -> runs[0]++;
        MainThreadDispatcher.runOnMainThread(r);
        RewardedVideoDispatcher.runOnMainThread(r);
        // With no delegates set, neither dispatcher posts anything.
        assertTrue(main.isIdle());

        Delegate d = new Delegate();
        AdBuddiz.setDelegate(d);
        AdBuddiz.RewardedVideo.setDelegate(d);
        MainThreadDispatcher.runOnMainThread(r);
        RewardedVideoDispatcher.runOnMainThread(r);
        main.idle();
        assertEquals(2, runs[0]);

        MainThreadDispatcher.runOnMainThread(r);
        RewardedVideoDispatcher.runOnMainThread(r);
        // These runnables were posted while delegates were set, but the delegates are cleared
        // before the looper runs. Each is rechecked when run and skipped, so the count stays at 2.
        AdBuddiz.setDelegate(null);
        AdBuddiz.RewardedVideo.setDelegate(null);
        main.idle();
        assertEquals(2, runs[0]);
    }

    @Test
    public void incentivizedSlotFailuresReachDidFail() {
        Delegate d = new Delegate();
        AdBuddiz.RewardedVideo.setDelegate(d);
        IncentivizedSlot slot = new IncentivizedSlot(new AdLoader());
        slot.reset(null);
        slot.onAdFailed(null, new HttpAdRequest.RequestFailure(NETWORK_TOO_SLOW), null);
        slot.onAdFailed(null, new HttpAdRequest.RequestFailure(INVALID_PUBLISHER_KEY), null);
        slot.onFetchFailed();
        // Four calls yield three didFail errors, delivered through the main looper, so the list is
        // read only after idle().
        main.idle();
        assertEquals(Arrays.asList(NO_MORE_AVAILABLE_ADS, NETWORK_TOO_SLOW, INVALID_PUBLISHER_KEY), d.failed);
    }
}

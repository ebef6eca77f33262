package com.purplebrain.adbuddiz.sdk.config.slot;

import android.content.Context;

import com.purplebrain.adbuddiz.sdk.AdBuddiz;
import com.purplebrain.adbuddiz.sdk.exception.DecryptException;
import com.purplebrain.adbuddiz.sdk.model.ad.Ad;
import com.purplebrain.adbuddiz.sdk.request.HttpAdRequest;
import com.purplebrain.adbuddiz.sdk.request.HttpAdRequest.RequestFailure;
import com.purplebrain.adbuddiz.sdk.ads.AdLoader;
import com.purplebrain.adbuddiz.sdk.util.CryptoUtil;
import com.purplebrain.adbuddiz.sdk.util.FileUtil;
import com.purplebrain.adbuddiz.sdk.util.Logger;
import com.purplebrain.adbuddiz.sdk.util.AdPolicy;

import java.util.ArrayList;
import java.util.Collection;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One ad slot: keeps the next ad in memory and in an encrypted file named after its placement,
 * plus the state of its pending request.
 */
public abstract class AdSlot {

	private AdLoader loader = null;
	public Ad nextAd = null;
    public boolean busy = false;
    public RequestFailure currentFailure = null;
    public String currentPlacement = null;
	/**
	 * Guards pendingRequest between reset and onAdFailed.
	 */
	public Object lock = new Object();
	public HttpAdRequest pendingRequest = null;
	public boolean paused = false;
	public boolean loaded = false;
	
	protected AdSlot(AdLoader loader) {
		this.loader = loader;
	}

	public abstract String getPlacementName();

    public abstract boolean isPreloadable();

    public abstract boolean isSkippable();

    public abstract boolean isRepeatable();

    public abstract AdPolicy getPolicy();

    public abstract HttpAdRequest createRequest();

    public void onFetchFailed() {
    }

    /**
     * Reads the next ad stored on disk. Returns null if there is none or it cannot be decrypted.
     */
    private Ad loadNextAd(final Context context) throws JSONException {
        Ad ad = null;
        String stored;
        if ((stored = FileUtil.readFile(context, getPlacementName())) != null) {
            try {
                stored = CryptoUtil.decrypt(stored);
                ad = Ad.fromJson(new JSONObject(stored));
            } catch (DecryptException e) {
                // An undecryptable file is left on disk; only invalid JSON causes deletion in
                // getNextAd.
                ad = null;
            }
        }

        return ad;
    }

    /**
     * Returns the next ad, loading it from disk on first use. A stored file with invalid JSON is deleted.
     */
    public final Ad getNextAd(final Context context) {
        // A null result is not cached, so every call retries the disk read until an ad is found.
        if (nextAd == null) {
            Ad ad = null;
            try {
                ad = loadNextAd(context);
            } catch (JSONException e) {
                FileUtil.deleteFile(context,
                        getPlacementName());
            }
            nextAd = ad;
        }
        return nextAd;
    }

    /**
     * Encrypts the ad and writes it to this slot's file.
     */
    public final void saveNextAd(final Context context, final Ad ad) throws JSONException {
        String encrypted = CryptoUtil.encrypt(ad.toJson().toString());
        FileUtil.writeFile(context, getPlacementName(), encrypted);
    }

    /**
     * Sets the next ad and stores it on disk; a null ad deletes the stored file.
     */
    public final void setNextAd(final Ad ad) {
        try {
            // Memory is updated before the write; if serializing fails both memory and file are
            // cleared so they never disagree.
            nextAd = ad;
            if (ad != null) {
                saveNextAd(AdBuddiz.getContext(), ad);
            } else {
                FileUtil.deleteFile(AdBuddiz.getContext(), getPlacementName());
            }
        } catch (JSONException e) {
            nextAd = null;
            FileUtil.deleteFile(AdBuddiz.getContext(), getPlacementName());
            Logger.error(
                    "ABAdManager.setNextAdToShowAndSaveOnDisk() Exception :",
                    e);
        }
    }

    /**
     * Clears the next ad and forgets the pending request if it is the given one.
     */
    public void reset(final HttpAdRequest request) {
        setNextAd(null);
        // busy is set to true here, not cleared.
        busy = true;
        currentFailure = null;
        currentPlacement = null;
        synchronized (lock) {
            // Only the matching request is forgotten; a newer pending request stays.
            if (pendingRequest == request) {
                pendingRequest = null;
            }
        }
    }

    /**
     * Clears the next ad, keeps the failure and cancels any other pending request.
     */
    public void onAdFailed(final HttpAdRequest request, final RequestFailure requestFailure, final String placement) {
        setNextAd(null);
        busy = true;
        currentFailure = requestFailure;
        currentPlacement = placement;
        synchronized (lock) {
            // The failed request itself is not cancelled, only another one still pending; either
            // way the slot ends with none pending.
            if (pendingRequest != null && pendingRequest != request) {
                pendingRequest.cancel();
            }
            pendingRequest = null;
        }
    }

    /**
     * Hands this slot's next ad to the loader together with the next ads of the other slots, then clears it.
     */
    public final void syncWithOtherSlots(final Collection slots) {
        Collection otherAds = new ArrayList<>();
        for (Object slot : slots) {
            AdSlot other = (AdSlot) slot;
            if (other != this && other.nextAd != null) {
                otherAds.add(other.nextAd);
            }
        }
        // The other slots' ads are passed first, then this slot's ad is cleared in memory and on
        // disk.
        loader.releaseAd(nextAd, otherAds);
        setNextAd(null);
    }
}

/*
 * Ad slot for rewarded video, stored under "next_incent", that is never preloaded, skipped or
 * repeated, and whose requests are flagged incentivized. Each failure path reports through
 * RewardedVideoNotifier with a FETCH_VIDEO_AD action: reset always reports NO_MORE_AVAILABLE_ADS,
 * onAdFailed reports at once only the errors in retryableErrors, and onFetchFailed reports the
 * failure that onAdFailed recorded.
 */
package com.purplebrain.adbuddiz.sdk.config.slot;

import com.purplebrain.adbuddiz.sdk.AdBuddizRewardedVideoError;
import com.purplebrain.adbuddiz.sdk.ads.AdLoader;
import com.purplebrain.adbuddiz.sdk.event.RewardedVideoNotifier;
import com.purplebrain.adbuddiz.sdk.model.AdAction;
import com.purplebrain.adbuddiz.sdk.request.HttpAdRequest;
import com.purplebrain.adbuddiz.sdk.request.HttpAdRequest.RequestFailure;
import com.purplebrain.adbuddiz.sdk.util.AdPolicy;

import java.util.Arrays;
import java.util.List;

public final class IncentivizedSlot extends AdSlot {

    /**
     * Errors onAdFailed reports immediately; any other error stays only in currentFailure until
     * onFetchFailed reports it.
     */
    private static List retryableErrors = Arrays.asList(AdBuddizRewardedVideoError.NETWORK_TOO_SLOW,
            AdBuddizRewardedVideoError.UNSUPPORTED_DEVICE, AdBuddizRewardedVideoError.UNSUPPORTED_OS_VERSION);

    public IncentivizedSlot(AdLoader loader) {
        super(loader);
    }

    @Override
    public final String getPlacementName() {
        return "next_incent";
    }

    @Override
    public final boolean isPreloadable() {
        return false;
    }

    @Override
    public final boolean isSkippable() {
        return false;
    }

    @Override
    public final boolean isRepeatable() {
        return false;
    }

    @Override
    public final AdPolicy getPolicy() {
        return AdPolicy.of(true);
    }

    @Override
    public final HttpAdRequest createRequest() {
        HttpAdRequest request = new HttpAdRequest();
        request.incentivized = true;
        return request;
    }

    @Override
    public final void onFetchFailed() {
        super.onFetchFailed();
        AdAction action =
                new AdAction(AdAction.Type.FETCH_VIDEO_AD, null);
        AdBuddizRewardedVideoError error = AdBuddizRewardedVideoError.NO_MORE_AVAILABLE_ADS;
        String placement = null;
        // currentFailure is set by onAdFailed and cleared by reset, so after a reset this reports
        // NO_MORE_AVAILABLE_ADS with a null placement.
        if (currentFailure != null) {
            placement = currentPlacement;
            error = currentFailure.rewardedVideoError;
        }
        RewardedVideoNotifier.notifyFailure(action, error, placement, true, true);
    }

    @Override
    public final void reset(final HttpAdRequest request) {
        super.reset(request);
        AdAction action =
                new AdAction(AdAction.Type.FETCH_VIDEO_AD, null);
        RewardedVideoNotifier.notifyFailure(action,
                AdBuddizRewardedVideoError.NO_MORE_AVAILABLE_ADS, null, true, true);
    }

    @Override
    public final void onAdFailed(final HttpAdRequest request, final RequestFailure requestFailure, final String placement) {
        super.onAdFailed(request, requestFailure, placement);
        AdBuddizRewardedVideoError error = requestFailure.rewardedVideoError;
        // A null error or one outside the list, such as NO_MORE_AVAILABLE_ADS, sends no
        // notification here.
        if (error != null && retryableErrors.contains(error)) {
            AdAction action =
                    new AdAction(AdAction.Type.FETCH_VIDEO_AD, null);
            RewardedVideoNotifier.notifyFailure(action, error, placement, true, true);
        }
    }
}

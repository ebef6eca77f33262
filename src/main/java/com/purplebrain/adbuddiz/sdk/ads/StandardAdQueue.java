package com.purplebrain.adbuddiz.sdk.ads;

import com.purplebrain.adbuddiz.sdk.config.slot.AdSlot;
import com.purplebrain.adbuddiz.sdk.request.HttpAdRequest;
import com.purplebrain.adbuddiz.sdk.util.AdPolicy;

/**
 * The standard ad slot: preloaded, skipped when its ad does not fit the orientation, and requested
 * again whenever it cannot hand out an ad.
 */
public final class StandardAdQueue extends AdSlot {

    public StandardAdQueue(AdLoader loader) {
        super(loader);
    }

    @Override
    public final String getPlacementName() {
        return "next_std";
    }

    @Override
    public final boolean isPreloadable() {
        return true;
    }

    @Override
    public final boolean isSkippable() {
        return true;
    }

    @Override
    public final boolean isRepeatable() {
        return true;
    }

    @Override
    public final AdPolicy getPolicy() {
        return AdPolicy.of(false);
    }

    @Override
    public final HttpAdRequest createRequest() {
        HttpAdRequest request = new HttpAdRequest();
        // Standard ads are requested as not incentivized, and HttpAdRequest copies this flag onto
        // the ad it receives.
        request.incentivized = false;
        return request;
    }
}

/*
 * Runs on the thread that AdRequest starts: doRequest posts the body and parses the answer into at
 * most one of a received ad or a failure. onDone, which AdRequest calls only after a successful,
 * uncancelled run, hands that outcome to the listener. A thrown exception sets neither, and since
 * shouldRetry is true it gets up to three attempts.
 */
package com.purplebrain.adbuddiz.sdk.request;

import android.content.Context;

import com.purplebrain.adbuddiz.sdk.AdBuddiz;
import com.purplebrain.adbuddiz.sdk.AdBuddizRewardedVideoError;
import com.purplebrain.adbuddiz.sdk.model.ad.Ad;
import com.purplebrain.adbuddiz.sdk.request.info.AppInfoFactory;
import com.purplebrain.adbuddiz.sdk.request.info.DeviceInfoFactory;
import com.purplebrain.adbuddiz.sdk.request.info.SdkInfoFactory;
import com.purplebrain.adbuddiz.sdk.util.Endpoints;
import com.purplebrain.adbuddiz.sdk.util.ErrorUtil;
import com.purplebrain.adbuddiz.sdk.util.storage.JsonArrayStore;

import java.net.HttpURLConnection;

import org.json.JSONObject;

/**
 * Asks the ad endpoint for the next ad of a slot, sending the app, device and SDK description,
 * the slot kind, the last shown ad and the apps known to be installed ("aia"). The answer is an ad
 * ({"ad": ...}), a failure ({"e": error key, "m": message}) or no ad (empty).
 */
public final class HttpAdRequest extends AdRequest {

    /**
     * One of these is called for each request that ends DONE and uncancelled; a failed or
     * cancelled request calls none of them.
     */
    public interface HttpAdRequestListener {
        void onAdReceived(HttpAdRequest adRequest, Ad ad);

        void onRequestEnded(HttpAdRequest adRequest);

        void onRequestFailed(HttpAdRequest adRequest, RequestFailure failureType, String errorMessage);
    }

    /**
     * A failure the server answered with; its error as a rewarded video error, null when the key
     * is unknown.
     */
    public static final class RequestFailure {
        public final AdBuddizRewardedVideoError rewardedVideoError;

        RequestFailure(AdBuddizRewardedVideoError rewardedVideoError) {
            this.rewardedVideoError = rewardedVideoError;
        }
    }

    /**
     * Sent as "i" and copied onto the received ad.
     */
    public boolean incentivized = false;
    public Ad lastShownAd = null;
    public HttpAdRequestListener listener = null;

    private Ad receivedAd = null;
    private RequestFailure failure = null;
    private String failureMessage = null;

    @Override
    protected final String getTaskName() {
        return "AdRequest";
    }

    @Override
    protected final boolean shouldRetry() {
        return true;
    }

    @Override
    protected final void doRequest() throws Exception {
        Context context = AdBuddiz.getContext();
        JSONObject body = new JSONObject();
        body.put("a", AppInfoFactory.create(context).toJson());
        body.put("d", DeviceInfoFactory.create(context).toJson());
        body.put("s", SdkInfoFactory.create(context).toJson());
        body.put("i", incentivized);
        body.put("l", lastShownAd == null ? null : lastShownAd.id);
        body.put("aia", JsonArrayStore.get(context, "aia"));

        HttpURLConnection conn = HttpHelper.openConnection(Endpoints.adUrl(), "POST");
        String response;
        try {
            sendBody(conn, body.toString());
            // A status of 500 or more throws, so the attempt is retried; lower statuses are not
            // checked here and go on to readResponse.
            if (conn.getResponseCode() >= 500)
                throw new ServerException("Server Error : " + conn.getResponseCode());
            response = readResponse(conn);
        } finally {
            conn.disconnect();
        }
        // An empty body means no ad: the attempt still ends DONE, and onDone falls through to
        // onRequestEnded.
        if (response.length() == 0)
            return;
        JSONObject json = new JSONObject(response);
        // An "ad" key wins: a JSON holding both "ad" and "e" is read as an ad, and one holding
        // neither ends like an empty body.
        if (json.has("ad")) {
            receivedAd = Ad.fromJson(json.getJSONObject("ad"));
            // Overrides the "i" flag that fromJson read from the server's ad.
            receivedAd.incentivized = incentivized;
        } else if (json.has("e")) {
            String name = ErrorUtil.getErrorName(json.getString("e"));
            // A key that maps to, say, "NO_MORE_AVAILABLE_ADS" gives that enum, while an unmapped
            // key gives a failure with a null error. A name that is no enum constant makes valueOf
            // throw, which fails the attempt.
            failure = new RequestFailure(name == null ? null : AdBuddizRewardedVideoError.valueOf(name));
            failureMessage = json.optString("m", null);
        }
    }

    @Override
    protected final void onDone() {
        if (receivedAd != null)
            listener.onAdReceived(this, receivedAd);
        else if (failure != null)
            listener.onRequestFailed(this, failure, failureMessage);
        else
            listener.onRequestEnded(this);
    }
}

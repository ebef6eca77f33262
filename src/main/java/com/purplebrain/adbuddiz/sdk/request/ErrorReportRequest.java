/*
 * Builds one JSON report from whichever fields were set (SDK description, error name, ad, ad
 * source, context, message and stack trace) and posts it to the error endpoint on the request's
 * own thread. shouldRetry is false, so a single failed post ends the task.
 */
package com.purplebrain.adbuddiz.sdk.request;

import android.util.Log;

import com.purplebrain.adbuddiz.sdk.AdBuddiz;
import com.purplebrain.adbuddiz.sdk.AdBuddizError;
import com.purplebrain.adbuddiz.sdk.model.ErrorContext;
import com.purplebrain.adbuddiz.sdk.model.ad.Ad;
import com.purplebrain.adbuddiz.sdk.model.ad.AdType;
import com.purplebrain.adbuddiz.sdk.request.info.SdkInfoFactory;
import com.purplebrain.adbuddiz.sdk.util.Endpoints;

import org.json.JSONObject;

/**
 * Posts an error report to the server's error endpoint, once.
 */
public final class ErrorReportRequest extends AdRequest {

    public Ad ad = null;
    public AdType adSource = null;
    public ErrorContext errorContext = null;
    public String message = null;
    private AdBuddizError error = null;
    private Throwable exception = null;

    public void setError(AdBuddizError error) {
        this.error = error;
    }

    public void setException(Throwable exception) {
        this.exception = exception;
    }

    @Override
    protected final String getTaskName() {
        return "ErrorReport";
    }

    @Override
    protected final boolean shouldRetry() {
        return false;
    }

    @Override
    protected final void doRequest() throws Exception {
        JSONObject body = new JSONObject();
        body.put("s", SdkInfoFactory.create(AdBuddiz.getContext()).toJson());
        // Unset fields are put as null, and JSONObject.put with a null value removes the key, so
        // the report simply leaves them out.
        body.put("e", error == null ? null : error.name());
        body.put("ad", ad == null ? null : ad.toJson());
        body.put("src", adSource == null ? null : adSource.name());
        body.put("ctx", errorContext == null ? null : errorContext.toJson());
        body.put("m", message);
        // The throwable is sent as its full stack trace text, built by android.util.Log.
        body.put("x", exception == null ? null : Log.getStackTraceString(exception));

        // Any status other than 200 throws; since shouldRetry is false, AdRequest.run then marks
        // the task FAILED after this one attempt.
        int status = HttpHelper.post(Endpoints.errorUrl(), body.toString());
        if (status != 200)
            throw new ServerException("Error report refused : " + status);
    }
}

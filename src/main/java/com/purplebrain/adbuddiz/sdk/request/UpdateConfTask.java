/*
 * Sends one configuration request and hands the outcome to a ConfigListener. doRequest first waits
 * briefly for the "aif" long in the "ABZ-prefs" preferences. It then builds a JSON body from the
 * app, device and SDK info factories plus time zone, orientation and the current clock. The body
 * goes out with PUT through HttpHelper and the inherited sendBody. The listener gets onResult with
 * the status and body, and onConfig only for a non-empty 200 body.
 */
package com.purplebrain.adbuddiz.sdk.request;

import android.content.Context;

import com.purplebrain.adbuddiz.sdk.AdBuddiz;
import com.purplebrain.adbuddiz.sdk.request.info.AppInfoFactory;
import com.purplebrain.adbuddiz.sdk.request.info.DeviceInfoFactory;
import com.purplebrain.adbuddiz.sdk.request.info.SdkInfoFactory;
import com.purplebrain.adbuddiz.sdk.util.Endpoints;
import com.purplebrain.adbuddiz.sdk.util.TimeZoneHelper;
import com.purplebrain.adbuddiz.sdk.util.device.OrientationDetector;

import java.io.IOException;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;

import org.json.JSONException;
import org.json.JSONObject;

public final class UpdateConfTask extends AdRequest {

    @Override
    protected final String getTaskName() {
        return "UpdateConf";
    }

    @Override
    protected final boolean shouldRetry() {
        return false;
    }

    @Override
    protected final void doRequest()
            throws ServerException, IOException, JSONException {
        Context context;
        HttpURLConnection conn = null;

        // Wait up to one second for the "aif" preference to be set.
        context = AdBuddiz.getContext();
        // Polls every 10 ms and counts the slept time in ms, so the loop gives up after 100 sleeps
        // (about one second) if the preference stays -1. The request is then sent anyway.
        int ms = 0;
        while (context.getSharedPreferences("ABZ-prefs", Context.MODE_PRIVATE).getLong("aif", -1L)
                == -1L && ms < 1000L) {
            try {
                Thread.sleep(10L);
                ms += 10;
            } catch (InterruptedException interruptedexception) {
                // Restores the interrupt flag that sleep cleared and stops waiting, so the request
                // is still sent at once.
                Thread.currentThread().interrupt();
                break;
            }
        }

        try {
            URL url = Endpoints.configUrl();

            JSONObject jsonobject = new JSONObject();
            jsonobject.put("a", AppInfoFactory.create(context).toJson());
            jsonobject.put("d", DeviceInfoFactory.create(context).toJson());
            jsonobject.put("s", SdkInfoFactory.create(context).toJson());
            jsonobject.put("tm", TimeZoneHelper.getTimeZone(context));
            jsonobject.put("or", OrientationDetector.getOrientation());
            jsonobject.put("t", System.currentTimeMillis());
            String jsonobjectStr = jsonobject.toString();

            conn = HttpHelper.openConnection(url, "PUT");
            super.sendBody(conn, jsonobjectStr);

            int status = conn.getResponseCode();
            // The response is read before the listener is called, so onResult receives both status
            // and body together.
            String body = readResponse(conn);
            listener.onResult(status, body);
            // Only a 200 with a non-empty body reaches onConfig. Other statuses below 500 end
            // quietly after onResult: a 404 gives onResult(404, body) and no exception. A 500 or
            // above throws ServerException after onResult has already seen it.
            if (status == HttpURLConnection.HTTP_OK) {
                if (body != null && body.length() > 0) {
                    listener.onConfig(body);
                }
            } else if (status >= 500) {
                throw new ServerException("Server Error : " + status);
            }
        } catch (UnknownHostException unknowhostexception) {
            // Each of the three connection failures reports -1 with a null body, as the listener
            // contract describes, then rethrows so the caller still sees the error.
            listener.onResult(-1, null);
            throw unknowhostexception;
        } catch (ConnectException connectexception) {
            listener.onResult(-1, null);
            throw connectexception;
        } catch (SocketTimeoutException sockettimeoutexception) {
            listener.onResult(-1, null);
            throw sockettimeoutexception;
        } finally {
            // conn is still null when the failure happened before openConnection returned, for
            // example while building the JSON body.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Must be assigned before the task runs, because doRequest dereferences it without a null
     * check.
     */
    public ConfigListener listener;
}

package com.purplebrain.adbuddiz.sdk.util.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.purplebrain.adbuddiz.sdk.request.HttpHelper;
import com.purplebrain.adbuddiz.sdk.util.Endpoints;
import com.purplebrain.adbuddiz.sdk.util.Logger;
import com.purplebrain.adbuddiz.sdk.util.SdkKeys;
import com.purplebrain.adbuddiz.sdk.util.TimeUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Records the times of the ads shown ("shows") and sends them to the server. The recorded shows
 * are sent at most once per appLaunchMinInterval seconds; a show recorded
 * appLaunchMaxInterval seconds ago or earlier no longer counts and is dropped unsent.
 */
public final class ShowTracker {

    /**
     * One show, recorded when the report is made.
     */
    public static final class Report {
        final Context context;
        final int appLaunchMinInterval;
        final int appLaunchMaxInterval;

        public Report(Context context, int appLaunchMinInterval, int appLaunchMaxInterval) {
            this.context = context;
            this.appLaunchMinInterval = appLaunchMinInterval;
            this.appLaunchMaxInterval = appLaunchMaxInterval;
            // ReportTask uses the same lock, so a show recorded during a send is neither cleared
            // unsent nor sent twice.
            synchronized (ShowTracker.class) {
                try {
                    JSONArray shows = JsonArrayStore.get(context, "shows");
                    // On a JSONException the show is not recorded, and the stored array stays as
                    // it was.
                    shows.put(System.currentTimeMillis());
                    JsonArrayStore.put(context, "shows", shows);
                } catch (JSONException e) {
                    Logger.error("ABShowTracker.Report()", e);
                }
            }
        }
    }

    /**
     * Sends the recorded shows when the interval allows it; they are forgotten once the server
     * accepted them.
     */
    public static final class ReportTask implements Runnable {
        final Report report;

        public ReportTask(Report report) {
            this.report = report;
        }

        @Override
        public void run() {
            Context context = report.context;
            SharedPreferences preferences = context.getSharedPreferences("ABZ-prefs", Context.MODE_PRIVATE);
            synchronized (ShowTracker.class) {
                try {
                    // "lsr" is the time of the last accepted send, and 0 means never, so the first
                    // run sends. With an interval of 60, a send 30 s ago skips this run and keeps
                    // the shows.
                    if (TimeUtil.isRecent(preferences.getLong("lsr", 0), report.appLaunchMinInterval * 1000L))
                        return;
                    JSONArray shows = JsonArrayStore.get(context, "shows");
                    JSONArray counted = new JSONArray();
                    for (int i = 0; i < shows.length(); i++) {
                        // With appLaunchMaxInterval 3600, a show from 2 h ago is left out here,
                        // and the clear below drops it for good.
                        if (TimeUtil.isRecent(shows.getLong(i), report.appLaunchMaxInterval * 1000L))
                            counted.put(shows.getLong(i));
                    }
                    JSONObject body = new JSONObject();
                    body.put("pk", SdkKeys.getSdkKey(context));
                    body.put("shows", counted);
                    // On any status but 200, nothing is cleared and "lsr" is kept, so the shows
                    // are sent again on the next run.
                    if (HttpHelper.post(Endpoints.showsUrl(), body.toString()) != 200)
                        return;
                    // Still inside the lock, so no show can be recorded between the send and this
                    // clear.
                    JsonArrayStore.put(context, "shows", new JSONArray());
                    preferences.edit().putLong("lsr", System.currentTimeMillis()).commit();
                } catch (Exception e) {
                    Logger.error("ABShowTracker.ReportTask.run()", e);
                }
            }
        }
    }
}

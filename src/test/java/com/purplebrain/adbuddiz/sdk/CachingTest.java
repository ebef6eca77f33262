/*
 * Checks the ad cache and the error path against the local test server. Loaded ads of both slots
 * have non-empty files, and the rewarded-video delegate hears one didFetch. An ad whose image
 * cannot be served is reported as INVALID_AD and replaced by the slot's next ad. Errors passed to
 * ErrorReporter arrive at the server's /error endpoint.
 */
package com.purplebrain.adbuddiz.sdk;

import static org.junit.Assert.*;

import com.garsato.algeria.MainActivity;
import com.purplebrain.adbuddiz.sdk.ads.AdManager;
import com.purplebrain.adbuddiz.sdk.util.ErrorReporter;
import com.purplebrain.adbuddiz.sdk.util.FileUtil;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

public class CachingTest extends WithAdServer {

    private final AdManager ads = AdManager.getInstance();

    @Test
    public void loadedAdsAreCachedAndTheRewardedDelegateToldOfTheFetch() throws Exception {
        AtomicInteger fetched = new AtomicInteger();
        AdBuddiz.RewardedVideo.setDelegate(new AdBuddizRewardedVideoDelegate() {
            public void didFetch() {
                fetched.incrementAndGet();
            }

            public void didComplete() {
            }

            public void didNotComplete() {
            }

            public void didFail(AdBuddizRewardedVideoError error) {
            }
        });
        MainActivity app = startAppWithAds();
        // The count must be exactly 1 when checked, so a second didFetch arriving before the check
        // fails the test.
        await(() -> fetched.get() == 1);
        assertTrue(FileUtil.getAdFile(app, ads.standardQueue.nextAd).length() > 0);
        assertTrue(FileUtil.getAdFile(app, ads.incentivizedQueue.nextAd).length() > 0);
    }

    @Test
    public void anAdThatFailsToLoadIsReportedAndRequestedAgain() throws Exception {
        // The "bad" ad's image path lies outside /media/, so the server answers 404 and the load
        // fails; inc-2 follows it in the server's rotation.
        restartServer(sdkKey, "{'config':{'ttl':3600000,'reportedErrors':['INVALID_AD']},'standard':[" + app("std-1", "x")
                + "],'incentivized':[" + ad("ADBUDDIZ", "bad", "'pn':'y','ai':'1','img':'/missing.png'") + ","
                + app("inc-2", "y") + "]}");
        startApp();
        // Waiting for inc-2 in particular shows that the slot asked again after the failed ad
        // rather than keeping it.
        await(() -> ads.incentivizedQueue.nextAd != null && ads.incentivizedQueue.nextAd.id.equals("inc-2"));
        await(() -> server.reports.stream().anyMatch(r -> r.contains("INVALID_AD") && r.contains("\"bad\"")));
    }

    @Test
    public void errorReportsReachTheServer() throws Exception {
        startApp();
        ErrorReporter.reportError("ABTest.run()", null, new IllegalStateException("boom"));
        // The server prefixes each report with its path segment, so "error " marks an /error
        // report. With a null second argument, the report still carries the location and the
        // exception message.
        await(() -> server.reports.stream().anyMatch(r -> r.startsWith("error ")
                && r.contains("UNKNOWN_EXCEPTION_RAISED") && r.contains("ABTest.run()") && r.contains("boom")));
    }
}

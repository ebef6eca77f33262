package com.purplebrain.adbuddiz.sdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;

import com.garsato.algeria.MainActivity;
import com.purplebrain.adbuddiz.sdk.ads.AdManager;
import com.purplebrain.adbuddiz.sdk.ads.ConfigManager;
import com.purplebrain.adbuddiz.sdk.model.ad.Ad;
import com.purplebrain.adbuddiz.sdk.util.FileUtil;

import java.io.File;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import adserver.AdServer;

/**
 * Runs a test against the ad server's stand-in, started on the manifest's server URL. The SDK's
 * singletons outlive a test, so each test ends once the SDK's threads are done and clears them
 * through clearAds and clearConfig.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class WithAdServer {

    protected AdServer server;
    protected String sdkKey;
    private int port;

    /** The stand-in's data file. */
    protected File data() {
        // The path is relative, so it resolves against the working directory of the test run.
        return new File("stubs/ads.json");
    }

    @Before
    public void startServer() throws Exception {
        Bundle settings = RuntimeEnvironment.getApplication().getPackageManager().getApplicationInfo(
                "com.garsato.algeria", PackageManager.GET_META_DATA).metaData;
        sdkKey = settings.getString("com.purplebrain.adbuddiz.sdk.SDK_KEY");
        // The server takes the port from the manifest URL, so it listens where the SDK sends its
        // requests.
        port = new URL(settings.getString("com.purplebrain.adbuddiz.sdk.SERVER_URL")).getPort();
        server = AdServer.start(port, sdkKey, data());
    }

    /** Restarts the stand-in expecting the key, with data from the JSON text (null: data()). */
    protected void restartServer(String key, String json) throws Exception {
        File file = data();
        if (json != null) {
            file = File.createTempFile("ads", ".json");
            file.deleteOnExit();
            Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
        }
        // The old server is stopped first because the new one binds the same port.
        server.stop();
        server = AdServer.start(port, key, file);
    }

    /** Starts the app: its launcher Activity hands itself to the SDK. */
    protected MainActivity startApp() {
        return Robolectric.setupActivity(MainActivity.class);
    }

    /** An ad for the stand-in's data, valid now, with more members. */
    protected static String ad(String type, String id, String more) {
        // st 0 with du 9000000000000 ms, about 285 years, keeps the ad valid now. org.json accepts
        // the single quotes.
        return "{'t':'" + type + "','id':'" + id + "','f':'FULLSCREEN','st':0,'du':9000000000000,'o':'BOTH'," + more + "}";
    }

    /** An app ad of the package, its image at /media/. */
    protected static String app(String id, String pn) {
        // The server prefixes img paths that start with "/" with its own base URL.
        return ad("ADBUDDIZ", id, "'pn':'" + pn + "','ai':'" + id + "','img':'/media/" + id + ".png'");
    }

    /** Starts the app and waits for the ads (awaitAds). */
    protected MainActivity startAppWithAds() throws Exception {
        MainActivity activity = startApp();
        awaitAds();
        return activity;
    }

    /** Waits until both slots hold an ad whose file is cached and the SDK's threads are done. */
    protected static void awaitAds() throws Exception {
        AdManager m = AdManager.getInstance();
        await(() -> cached(m.standardQueue.nextAd) && cached(m.incentivizedQueue.nextAd));
        awaitIdle();
    }

    private static boolean cached(Ad ad) {
        return ad != null && FileUtil.getAdFile(AdBuddiz.getContext(), ad).exists();
    }

    /** Waits up to 10 s for the condition, running what the main looper was handed meanwhile. */
    protected static void await(Callable<Boolean> condition) throws Exception {
        boolean met = condition.call();
        // 200 rounds of 50 ms gives the 10 s limit. A condition that already holds costs no wait.
        for (int i = 0; i < 200 && !met; i++) {
            Thread.sleep(50);
            // Runs the tasks posted to the main looper, so SDK callbacks meant for the main thread
            // happen between checks.
            shadowOf(Looper.getMainLooper()).idle();
            met = condition.call();
        }
        assertTrue(met);
    }

    /** Waits for the SDK's threads (named "ABZ-...") to end: none seen twice, 100 ms apart. */
    protected static void awaitIdle() throws Exception {
        // A single empty check could fall between one SDK thread ending and the next starting. The
        // check is therefore repeated after 100 ms.
        Callable<Boolean> none = () -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().startsWith("ABZ-"));
        await(() -> {
            if (!none.call())
                return false;
            Thread.sleep(100);
            return none.call();
        });
    }

    @After
    public void clearSdk() throws Exception {
        try {
            // Waits for the SDK's threads first, so none writes to a slot or config after it is
            // cleared.
            awaitIdle();
            AdManager.getInstance().clearAds();
            ConfigManager.getInstance().clearConfig();
            AdBuddiz.setDelegate(null);
            AdBuddiz.RewardedVideo.setDelegate(null);
        } finally {
            // The server is stopped even if clearing throws, so the next test can bind the port.
            server.stop();
        }
    }
}

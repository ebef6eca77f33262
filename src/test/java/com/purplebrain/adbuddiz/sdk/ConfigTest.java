/*
 * Checks ConfigManager's lifecycle against the local test server. A fetched config is stored
 * encrypted in ABZ_31_cfg.abz and read back from that file after clearConfig. Further fetches are
 * dropped until the config is cleared, and the listener hears once per save. checkReadiness
 * reports the first of a fixed sequence of failures. A server that rejects the SDK key leaves the
 * slots neither paused nor waiting on a request.
 */
package com.purplebrain.adbuddiz.sdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.garsato.algeria.MainActivity;
import com.purplebrain.adbuddiz.sdk.ads.AdManager;
import com.purplebrain.adbuddiz.sdk.ads.ConfigManager;
import com.purplebrain.adbuddiz.sdk.config.slot.AdSlot;
import com.purplebrain.adbuddiz.sdk.exception.*;
import com.purplebrain.adbuddiz.sdk.model.ConfigSerializer;
import com.purplebrain.adbuddiz.sdk.util.CryptoUtil;
import com.purplebrain.adbuddiz.sdk.util.FileUtil;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

public class ConfigTest extends WithAdServer {

    private final ConfigManager configs = ConfigManager.getInstance();

    /**
     * Turns checkReadiness into a value: null when ready, else the exact class of the SdkException
     * thrown. This lets assertions tell a plain SdkException from its subclasses.
     */
    private Class<?> readiness() {
        try {
            configs.checkReadiness();
            return null;
        } catch (SdkException e) {
            return e.getClass();
        }
    }

    @Test
    public void fetchedConfigIsSavedEncryptedAndLoadedBack() throws Exception {
        MainActivity app = startAppWithAds();
        assertEquals(3600000, configs.getConfig().ttl);
        String saved = FileUtil.readFile(app, "ABZ_31_cfg.abz");
        String json = ConfigSerializer.toJson(configs.getConfig()).toString();
        // The saved text must not contain "ttl", showing the file is not stored as plain JSON.
        assertFalse(saved.contains("ttl"));
        assertEquals(json, CryptoUtil.decrypt(saved));

        configs.clearConfig();
        assertNull(configs.getConfig());
        // Writing the saved text back after clearConfig shows that getConfig reloads from the file
        // when nothing is held in memory.
        FileUtil.writeFile(app, "ABZ_31_cfg.abz", saved);
        assertEquals(json, ConfigSerializer.toJson(configs.getConfig()).toString());
    }

    @Test
    public void listenerIsToldOfSavesAndFetchesAreThrottledUntilCleared() throws Exception {
        startAppWithAds();
        configs.clearConfig();
        AtomicInteger saves = new AtomicInteger();
        configs.setListener(saves::incrementAndGet);
        configs.fetchConfig();
        // The second fetch comes right after the first; with only one save counted, it was
        // dropped.
        configs.fetchConfig();
        awaitIdle();
        assertEquals(1, saves.get());
        configs.clearConfig();
        configs.fetchConfig();
        awaitIdle();
        assertEquals(2, saves.get());
        // ConfigManager is a singleton that outlives the test, so the listener is unset here.
        configs.setListener(null);
    }

    @Test
    public void checkReadinessThrowsTheFirstFailureInOrder() throws Exception {
        MainActivity app = startAppWithAds();
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        String[] permissions = info.requestedPermissions;
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // Permissions, network and the last result are broken together, then restored one at a
        // time. This shows the order in which checkReadiness tests them: permissions, then
        // network, then the connection result.
        info.requestedPermissions = new String[0];
        shadowOf(cm).setActiveNetworkInfo(null);
        // A result of -1 with no body is what produces ConnectionErrorException once permissions
        // and network are back.
        configs.onResult(-1, null);
        assertEquals(MissingPermissionException.class, readiness());
        info.requestedPermissions = permissions;
        assertEquals(NoNetworkException.class, readiness());
        // Resetting the standard slot while the network is down must not leave it paused.
        AdManager.getInstance().resetQueue(false);
        assertFalse(AdManager.getInstance().standardQueue.paused);
        shadowOf(cm).setActiveNetworkInfo(network);
        assertEquals(ConnectionErrorException.class, readiness());

        // A 403 body is read as an error key. "ik" gives a plain SdkException carrying
        // INVALID_PUBLISHER_KEY in both error enums; the other keys give SdkException subclasses.
        configs.onResult(403, "ik");
        try {
            configs.checkReadiness();
            fail();
        } catch (SdkException e) {
            assertEquals(SdkException.class, e.getClass());
            assertEquals(AdBuddizError.INVALID_PUBLISHER_KEY, e.error);
            assertEquals(AdBuddizRewardedVideoError.INVALID_PUBLISHER_KEY, e.rewardedVideoError);
        }
        configs.onResult(403, "zz");
        assertEquals(UnknownErrorKeyException.class, readiness());
        configs.onResult(403, "ns");
        assertEquals(InvalidErrorNameException.class, readiness());

        // After clearConfig the check yields MissingConfigException. A config whose ttl is 0 is
        // then held but rejected as invalid.
        configs.clearConfig();
        assertEquals(MissingConfigException.class, readiness());
        configs.onConfig("{\"ttl\":0}");
        assertEquals(InvalidConfigException.class, readiness());
    }

    @Test
    public void wrongSdkKeyMakesRequestsIgnored() throws Exception {
        // The server now expects another key, so /conf answers 403 with "ik" and readiness settles
        // on a plain SdkException.
        restartServer("another-key", null);
        startApp();
        await(() -> readiness() == SdkException.class);
        AdManager ads = AdManager.getInstance();
        ads.resetQueue(false);
        ads.resetQueue(true);
        // With the key rejected, resetting either slot must neither pause it nor start a request.
        for (AdSlot slot : new AdSlot[] {ads.standardQueue, ads.incentivizedQueue}) {
            assertFalse(slot.paused);
            assertNull(slot.pendingRequest);
        }
    }
}

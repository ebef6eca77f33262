/*
 * Runs the app under Robolectric as a JUnit test and prints what it shows. It reads the server URL
 * and SDK key from the app's manifest meta-data, then starts an AdServer on that URL's port with
 * the key and the ads file. It opens MainActivity, prints every list item and taps the one named
 * by the channel system property, then prints the dialog's title and message. After letting the
 * main looper run for about five seconds, it prints whether the config and the next standard and
 * incentivized ads are there. The finally block stops the server even when a step fails.
 */
package com.garsato.algeria;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.widget.ListView;

import com.purplebrain.adbuddiz.sdk.ads.AdManager;
import com.purplebrain.adbuddiz.sdk.ads.ConfigManager;

import java.io.File;
import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import adserver.AdServer;

/**
 * Starts the app in its host here, Robolectric, with the ad server's stand-in:
 * mvn -q test -Dtest=RunApp -Dchannel="Ennahar TV"
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

    @Test
    public void run() throws Exception {
        Bundle settings = RuntimeEnvironment.getApplication().getPackageManager().getApplicationInfo(
                "com.garsato.algeria", PackageManager.GET_META_DATA).metaData;
        AdServer server = AdServer.start(new URL(settings.getString("com.purplebrain.adbuddiz.sdk.SERVER_URL")).getPort(),
                settings.getString("com.purplebrain.adbuddiz.sdk.SDK_KEY"), new File("stubs/ads.json"));
        try {
            MainActivity activity = Robolectric.setupActivity(MainActivity.class);
            ListView list = (ListView) activity.findViewById(R.id.channels);
            // Without -Dchannel the first catalog entry is chosen; names must match exactly, case
            // included.
            String chosen = System.getProperty("channel", "Canal Algerie");
            // -1 means no match, and when names repeat the last match wins.
            int position = -1;
            System.out.println("== Channels");
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                System.out.println(list.getAdapter().getItem(i));
                if (chosen.equals(list.getAdapter().getItem(i)))
                    position = i;
            }
            System.out.println("== Chosen: " + chosen);
            if (position < 0) {
                System.out.println("No such channel");
            } else {
                list.performItemClick(null, position, position);
                shadowOf(Looper.getMainLooper()).idle();
                AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
                System.out.println(shadowOf(dialog).getTitle());
                System.out.println(shadowOf(dialog).getMessage());
            }
            // Fifty sleeps of 100 ms, each followed by idling the main looper so that callbacks
            // posted meanwhile run, give the SDK about 5 s to finish.
            for (int i = 0; i < 50; i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
            }
            AdManager ads = AdManager.getInstance();
            System.out.println("== Ad library");
            System.out.println("config: " + (ConfigManager.getInstance().getConfig() != null ? "arrived" : "missing"));
            System.out.println("standard ad: " + (ads.standardQueue.nextAd != null ? ads.standardQueue.nextAd.id : "none"));
            System.out.println("incentivized ad: " + (ads.incentivizedQueue.nextAd != null ? ads.incentivizedQueue.nextAd.id : "none"));
        } finally {
            server.stop();
        }
    }
}

/*
 * Starts the app through the base class and checks the main list against the catalog: 52 rows,
 * each showing its channel's name in catalog order. Tapping the third row must open an alert
 * dialog titled with that channel's name, whose message is its description. awaitAds from the base
 * class is called last.
 */
package com.garsato.algeria;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.ListView;

import com.garsato.algeria.channels.ChannelCatalog;
import com.garsato.algeria.model.Channel;
import com.purplebrain.adbuddiz.sdk.WithAdServer;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class MainActivityTest extends WithAdServer {

    @Test
    public void listsTheCatalogInOrderAndShowsTheChosenChannelsLines() throws Exception {
        ListView list = startApp().findViewById(R.id.channels);
        List<Channel> channels = ChannelCatalog.getChannels();
        assertEquals(52, list.getCount());
        assertEquals("Canal Algerie", list.getItemAtPosition(0));
        assertEquals("Alnoor", list.getItemAtPosition(51));
        for (int i = 0; i < 52; i++)
            assertEquals(channels.get(i).getName(), list.getItemAtPosition(i));

        list.performItemClick(null, 2, 2);
        // Runs whatever the click queued on the main looper before the latest dialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAlertDialog dialog = shadowOf((AlertDialog) ShadowDialog.getLatestDialog());
        assertEquals(channels.get(2).getName(), dialog.getTitle());
        assertEquals("Eutelsat 7 West A 12360 V 27500 3/4\n\nYahsat 1A DVB-S2 8PSK 12130 H 27500 2/3", dialog.getMessage());
        awaitAds();
    }
}

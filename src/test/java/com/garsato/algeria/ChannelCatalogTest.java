/*
 * Pins the catalog: 52 channels with fixed first and last names, a two-paragraph description for
 * the third channel and six paragraphs for the first.
 */
package com.garsato.algeria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import com.garsato.algeria.channels.ChannelCatalog;
import com.garsato.algeria.model.Channel;

import java.util.List;

import org.junit.Test;

public class ChannelCatalogTest {

    @Test
    public void channelsComeInCatalogOrderWithOneParagraphPerLineAndAFreshListEachCall() {
        List<Channel> channels = ChannelCatalog.getChannels();
        assertEquals(52, channels.size());
        assertEquals("Canal Algerie", channels.get(0).getName());
        assertEquals("Alnoor", channels.get(51).getName());
        assertEquals("Eutelsat 7 West A 12360 V 27500 3/4\n\nYahsat 1A DVB-S2 8PSK 12130 H 27500 2/3",
                channels.get(2).getDescription());
        assertEquals(6, channels.get(0).getDescription().split("\n\n").length);

        // Clearing the returned list must leave the next call at 52, and separate calls must hand
        // out distinct Channel objects.
        channels.clear();
        List<Channel> again = ChannelCatalog.getChannels();
        assertEquals(52, again.size());
        assertNotSame(ChannelCatalog.getChannels().get(0), again.get(0));
    }
}

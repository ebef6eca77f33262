/*
 * Shows the catalog's channels as a plain list of names; tapping a row opens a dialog titled with
 * that channel's name, showing its description and closed by an OK button. The ad library is
 * initialized last, with this Activity.
 */
package com.garsato.algeria;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.garsato.algeria.channels.ChannelCatalog;
import com.garsato.algeria.model.Channel;
import com.purplebrain.adbuddiz.sdk.AdBuddiz;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the channels of the catalog by name; choosing one shows its satellite lines.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);

        // Final so the click listener can read it; names is filled in the same order, so a row's
        // position also indexes this list.
        final List<Channel> channels = ChannelCatalog.getChannels();
        List<String> names = new ArrayList<String>();
        for (Channel channel : channels)
            names.add(channel.getName());

        ListView list = (ListView) findViewById(R.id.channels);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position maps straight to a channel because the adapter holds the names in
                // catalog order.
                Channel channel = channels.get(position);
                new AlertDialog.Builder(MainActivity.this)
                        .setTitle(channel.getName())
                        .setMessage(channel.getDescription())
                        .setPositiveButton(android.R.string.ok, null)
                        .show();
            }
        });

        AdBuddiz.initialize(this);
    }
}

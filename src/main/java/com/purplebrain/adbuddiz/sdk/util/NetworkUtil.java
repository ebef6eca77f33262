/*
 * Looks up the active network and keeps it only when it is connected. The type and subtype helpers
 * each query ConnectivityManager anew. They return null rather than a number when nothing is
 * connected, so callers must check for null before unboxing.
 */
package com.purplebrain.adbuddiz.sdk.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkUtil {

    /**
     * The connected active network, or null when there is none.
     */
    public static NetworkInfo getActiveNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        return network != null && network.isConnected() ? network : null;
    }

    public static Integer getNetworkType(Context context) {
        NetworkInfo network = getActiveNetwork(context);
        return network == null ? null : network.getType();
    }

    public static Integer getNetworkSubtype(Context context) {
        NetworkInfo network = getActiveNetwork(context);
        return network == null ? null : network.getSubtype();
    }
}

/*
 * Resolves each path against the base URL from the manifest, and that base's last "/" matters: a
 * base path of "/api/" gives "/api/ad", but "/api" gives "/ad". Each call reads the setting again.
 */
package com.purplebrain.adbuddiz.sdk.util;

import com.purplebrain.adbuddiz.sdk.AdBuddiz;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * The server's URLs, built from the base URL that the app's manifest sets.
 */
public final class Endpoints {

    private static URL url(String path) throws MalformedURLException {
        return new URL(new URL(SdkKeys.getSetting(AdBuddiz.getContext(), "com.purplebrain.adbuddiz.sdk.SERVER_URL")), path);
    }

    public static URL configUrl() throws MalformedURLException {
        return url("conf");
    }

    public static URL adUrl() throws MalformedURLException {
        return url("ad");
    }

    public static URL errorUrl() throws MalformedURLException {
        return url("error");
    }

    public static URL showsUrl() throws MalformedURLException {
        return url("shows");
    }
}

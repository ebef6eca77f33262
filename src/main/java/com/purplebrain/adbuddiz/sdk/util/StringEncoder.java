/*
 * URL-encodes text as UTF-8 form data, so "a b&c" becomes "a+b%26c"; null is returned as null
 * instead of being encoded.
 */
package com.purplebrain.adbuddiz.sdk.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * URL-encodes identifiers before they are sent; null stays null.
 */
public final class StringEncoder {

    public static String encode(String s) {
        if (s == null)
            return null;
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}

/*
 * Hashes a string's UTF-8 bytes with the named MessageDigest algorithm and writes each byte as two
 * lowercase hex digits, so MD5 yields 32 characters. An unknown algorithm name is logged and gives
 * null.
 */
package com.purplebrain.adbuddiz.sdk.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Hasher {

    /**
     * The digest in lowercase hex, or null when the algorithm is unknown.
     */
    public static String hash(String algorithm, String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance(algorithm).digest(s.getBytes(StandardCharsets.UTF_8)))
                hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            Logger.error("ABHasher.hash()", e);
            return null;
        }
    }
}

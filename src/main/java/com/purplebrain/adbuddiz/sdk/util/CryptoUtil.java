/*
 * Encrypts and decrypts stored strings with AES/CBC/PKCS5Padding under one fixed key. Each encrypt
 * draws a fresh random 16-byte IV, so equal texts give different outputs. It Base64-encodes the IV
 * followed by the cipher text, without line breaks, and decrypt splits the decoded bytes at 16
 * again.
 */
package com.purplebrain.adbuddiz.sdk.util;

import android.util.Base64;

import com.purplebrain.adbuddiz.sdk.exception.DecryptException;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts what the SDK stores: AES in CBC mode with the SDK's own key; the text is Base64 of a
 * random IV followed by the cipher text.
 */
public final class CryptoUtil {

    private static final SecretKeySpec KEY =
            new SecretKeySpec("ABZ-31-local-key".getBytes(StandardCharsets.UTF_8), "AES");

    public static String encrypt(String text) {
        try {
            byte[] iv = new byte[16];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, KEY, new IvParameterSpec(iv));
            byte[] encrypted = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
            // copyOf pads the IV array out to the full length, and the cipher text then fills the
            // bytes after the IV.
            byte[] all = Arrays.copyOf(iv, iv.length + encrypted.length);
            System.arraycopy(encrypted, 0, all, iv.length, encrypted.length);
            return Base64.encodeToString(all, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String decrypt(String text) throws DecryptException {
        try {
            byte[] all = Base64.decode(text, Base64.NO_WRAP);
            // Padding always adds at least one 16-byte block, so valid input holds 32 bytes or
            // more: "abc" pads to 16, and with the IV that makes 32 bytes, or 44 Base64
            // characters.
            if (all.length < 32)
                throw new GeneralSecurityException("Too short");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, KEY, new IvParameterSpec(all, 0, 16));
            return new String(cipher.doFinal(all, 16, all.length - 16), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            // Bad Base64, input that is too short and failed padding checks all surface here as
            // DecryptException.
            throw new DecryptException(e);
        }
    }
}

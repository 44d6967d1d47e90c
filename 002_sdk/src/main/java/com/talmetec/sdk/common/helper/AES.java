/*
 * Encrypts and decrypts strings with AES in CBC mode under one fixed key, for text exchanged with
 * the ad server. encrypt draws a fresh 16-byte IV, puts it before the cipher bytes and
 * Base64-encodes the whole without line breaks. decrypt reverses those steps, so it reads only
 * text built in that layout.
 */
package com.talmetec.sdk.common.helper;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The SDK's transport cipher, shared with the ad server: AES/CBC/PKCS5Padding under the 16-byte
 * key {@link #KEY}; the text is Base64 (no wrap) of a random 16-byte IV followed by the cipher.
 */
public class AES {

    public static final String KEY = "tM3c5dK#aD7s9Q2x";
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    public static String encrypt(String plainText) throws Exception {
        byte[] iv = new byte[16];
        // A new random IV per call makes two encryptions of the same text differ.
        new SecureRandom().nextBytes(iv);
        byte[] cipher = cipher(Cipher.ENCRYPT_MODE, iv).doFinal(plainText.getBytes(StandardCharsets.UTF_8));
        byte[] out = new byte[iv.length + cipher.length];
        System.arraycopy(iv, 0, out, 0, iv.length);
        System.arraycopy(cipher, 0, out, iv.length, cipher.length);
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    public static String decrypt(String text) throws Exception {
        byte[] in = Base64.decode(text, Base64.NO_WRAP);
        // Needs more than the 16 IV bytes; a longer text whose cipher part is not a whole number
        // of 16-byte blocks still fails in doFinal.
        if (in.length <= 16) {
            throw new IllegalArgumentException("not AES text");
        }
        byte[] iv = new byte[16];
        System.arraycopy(in, 0, iv, 0, 16);
        byte[] plain = cipher(Cipher.DECRYPT_MODE, iv).doFinal(in, 16, in.length - 16);
        return new String(plain, StandardCharsets.UTF_8);
    }

    private static Cipher cipher(int mode, byte[] iv) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(mode, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(iv));
        return cipher;
    }
}

/*
 * Encrypts and decrypts strings with AES in CBC mode, using a fresh random IV for each message.
 * Encrypt puts the 16-byte IV in front of the cipher text and Base64-encodes the whole. Decrypt
 * splits that IV back off before it deciphers the rest.
 */
package com.solrinor.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES of the partner API's inner layer (biz, the exchanged public keys): AES/CBC/PKCS5Padding
 * under a 16-character key, a random IV in front of the cipher text, the whole in Base64.
 */
public class AES {

    private static final SecureRandom RANDOM = new SecureRandom();

    public static String Encrypt(String src, String key) throws Exception {
        // A new random IV per call means the same text under the same key gives a different output
        // each time, so Decrypt has to read the IV from the data.
        byte[] iv = new byte[16];
        RANDOM.nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, keySpec(key), new IvParameterSpec(iv));
        byte[] body = cipher.doFinal(src.getBytes(StandardCharsets.UTF_8));
        // For example, a 5-byte text pads to one 16-byte block, so out is 32 bytes and the Base64
        // result is 44 characters.
        byte[] out = new byte[iv.length + body.length];
        System.arraycopy(iv, 0, out, 0, iv.length);
        System.arraycopy(body, 0, out, iv.length, body.length);
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    public static String Decrypt(String src, String key) throws Exception {
        byte[] in = Base64.decode(src, Base64.DEFAULT);
        // 32 bytes is the smallest valid input: a 16-byte IV plus one padded block.
        if (in.length < 32) {
            throw new IllegalArgumentException("AES data too short");
        }
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, keySpec(key), new IvParameterSpec(in, 0, 16));
        return new String(cipher.doFinal(in, 16, in.length - 16), StandardCharsets.UTF_8);
    }

    private static SecretKeySpec keySpec(String key) {
        // The key's UTF-8 bytes are used as they are; 16 bytes gives AES-128, and a length other
        // than 16, 24 or 32 makes cipher init throw.
        return new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES");
    }
}

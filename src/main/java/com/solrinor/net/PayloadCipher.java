package com.solrinor.net;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The outer layer of every partner API message: the text under a key made of the session key
 * (if any) and the message's nonce. SHA-256 of that key gives an AES key and a MAC key; the result
 * is hex of IV, AES/CBC cipher text and a 16-byte HMAC-SHA256 tag, so it can stand in a URL query
 * as it is, and a wrong key is told apart from a right one.
 */
public class PayloadCipher {

    private static final SecureRandom RANDOM = new SecureRandom();
    private static final int TAG_LENGTH = 16;

    public String encrypt(String plain, String key) {
        try {
            // keys[0] is the AES-128 key and keys[1] the HMAC key.
            byte[][] keys = keys(key);
            // A fresh random IV for each message makes equal texts encrypt differently.
            byte[] iv = new byte[16];
            RANDOM.nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keys[0], "AES"), new IvParameterSpec(iv));
            byte[] body = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
            // The layout is a 16-byte IV, then the cipher text (a multiple of 16), then a 16-byte
            // tag. For example, 5 bytes of text give 48 bytes, 96 hex characters.
            byte[] out = new byte[iv.length + body.length + TAG_LENGTH];
            System.arraycopy(iv, 0, out, 0, iv.length);
            System.arraycopy(body, 0, out, iv.length, body.length);
            // The tag is the first 16 bytes of HMAC-SHA256 over the IV and the cipher text.
            System.arraycopy(tag(keys[1], out, iv.length + body.length), 0, out,
                    iv.length + body.length, TAG_LENGTH);
            return toHex(out);
        } catch (Exception e) {
            // Any failure is rethrown unchecked; encrypt never returns a partial result.
            throw new IllegalStateException(e);
        }
    }

    /**
     * The plain text, or "" when the data is not hex or was not made under this key.
     */
    public String decrypt(String data, String key) {
        try {
            byte[] in = fromHex(data.trim());
            // Less than IV, one block and tag (48 bytes) cannot be valid.
            if (in.length < 32 + TAG_LENGTH) {
                return "";
            }
            byte[][] keys = keys(key);
            int end = in.length - TAG_LENGTH;
            // The tag is compared in constant time before anything is decrypted. A wrong key or
            // changed data ends here.
            if (!MessageDigest.isEqual(tag(keys[1], in, end), Arrays.copyOfRange(in, end, in.length))) {
                return "";
            }
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(keys[0], "AES"), new IvParameterSpec(in, 0, 16));
            // The cipher text runs from byte 16 up to the tag.
            return new String(cipher.doFinal(in, 16, end - 16), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }

    private static byte[][] keys(String key) throws Exception {
        // SHA-256 of the UTF-8 key: the first half is the AES key, the second half the MAC key.
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
        return new byte[][]{Arrays.copyOfRange(digest, 0, 16), Arrays.copyOfRange(digest, 16, 32)};
    }

    private static byte[] tag(byte[] macKey, byte[] data, int length) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(macKey, "HmacSHA256"));
        mac.update(data, 0, length);
        return Arrays.copyOf(mac.doFinal(), TAG_LENGTH);
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Writes lowercase hex, two digits per byte.
            sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return sb.toString();
    }

    private static byte[] fromHex(String hex) {
        if (hex.length() % 2 != 0) {
            throw new IllegalArgumentException("odd hex length");
        }
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) {
            // Accepts upper or lower case.
            int hi = Character.digit(hex.charAt(2 * i), 16);
            int lo = Character.digit(hex.charAt(2 * i + 1), 16);
            if (hi < 0 || lo < 0) {
                throw new IllegalArgumentException("not hex");
            }
            out[i] = (byte) ((hi << 4) | lo);
        }
        return out;
    }
}

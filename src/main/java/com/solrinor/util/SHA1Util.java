/*
 * Computes HMAC-SHA1 over UTF-8 data with a UTF-8 key and returns the 20-byte result as 40
 * lower-case hex characters through MD5Util.toHex.
 */
package com.solrinor.util;

import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * HMAC-SHA1 signatures of the partner API (request tokens), as lower-case hex.
 */
public class SHA1Util {

    public static String hex_hmac_sha1(String key, String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return MD5Util.toHex(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            // Any failure, including a key the MAC rejects, is rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }
}

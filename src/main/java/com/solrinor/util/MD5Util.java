/*
 * Produces MD5 digests of UTF-8 text as 32 lower-case hex characters. toHex is shared with the
 * HMAC helper in the same package.
 */
package com.solrinor.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * MD5 digests as lower-case hex (passwords are sent to the partner API this way).
 */
public class MD5Util {

    public static String md5(String s) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            return toHex(md.digest(s.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            // Errors are rethrown unchecked, so callers do not have to handle an exception.
            throw new IllegalStateException(e);
        }
    }

    static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Character.forDigit gives lower-case letters; for example, byte 0xA3 gives 'a' and
            // then '3'. The & 0xF masks remove the sign extension of negative bytes.
            sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return sb.toString();
    }
}

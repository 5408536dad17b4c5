package com.solrinor.util;

import java.security.SecureRandom;

/**
 * Random strings of letters and digits, for one-off keys and nonces. They contain only characters
 * that may stand in a URL query as they are.
 */
public class RandomChar {

    /**
     * 62 characters, none of which needs escaping in a URL query.
     */
    private static final String CHARS =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    public static String getRandomString(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            // nextInt(62) makes each character equally likely.
            sb.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        return sb.toString();
    }
}

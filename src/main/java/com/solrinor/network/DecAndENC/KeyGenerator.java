package com.solrinor.network.DecAndENC;

import com.solrinor.util.RandomChar;

/**
 * The per-packet key part (key1) of the UDP penetration packets, sent in clear in bytes 12..15.
 */
public class KeyGenerator {

    /**
     * Returns length characters of letters and digits from RandomChar; length 0 gives an empty
     * string.
     */
    public static String generate(int length) {
        return RandomChar.getRandomString(length);
    }
}

package com.solrinor.net;

import com.solrinor.util.RandomChar;

/**
 * The nonce that leads every partner API request and reply; it is added to the key of that
 * message's PayloadCipher.
 */
public class NonceGenerator {

    /**
     * length counts characters. The result becomes part of the message's key.
     */
    public static String generate(int length) {
        return RandomChar.getRandomString(length);
    }
}

package com.solrinor.util;

/**
 * Reads the numbers of received packet headers, written as by Headers (high byte first).
 */
public class HeadParses {

    /**
     * The unsigned 16-bit number at data[offset].
     */
    public static int bytesToShort(byte[] data, int offset) {
        // & 0xFF stops Java's signed bytes from spreading 1-bits: bytes ff 10 give 65296, not a
        // negative number.
        return ((data[offset] & 0xFF) << 8) | (data[offset + 1] & 0xFF);
    }

    /**
     * The 32-bit number at data[offset].
     */
    public static int bytesToInt(byte[] data, int offset) {
        // A top bit set in the first byte gives a negative int: ff ff ff ff reads as -1.
        return ((data[offset] & 0xFF) << 24) | ((data[offset + 1] & 0xFF) << 16)
                | ((data[offset + 2] & 0xFF) << 8) | (data[offset + 3] & 0xFF);
    }
}

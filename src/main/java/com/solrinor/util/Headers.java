package com.solrinor.util;

/**
 * Packet headers of the media link and the UDP penetration packets. Lengths and numbers are big
 * endian (network order). The shared instance numbers the messages this app sends on the media
 * link; getInstance("init") starts that numbering again for a new live view.
 */
public class Headers {

    private static Headers instance;

    /**
     * Shared by every caller of the instance; only getInstance("init") sets it back to 0.
     */
    private int messageNumber = 0;

    public static synchronized Headers getInstance() {
        if (instance == null) {
            instance = new Headers();
        }
        return instance;
    }

    /**
     * Any other argument, null included, just returns the shared instance unchanged.
     */
    public static synchronized Headers getInstance(String init) {
        Headers headers = getInstance();
        if ("init".equals(init)) {
            headers.messageNumber = 0;
        }
        return headers;
    }

    /**
     * The number of the next message sent, counting from 0.
     */
    public synchronized int nextMessageNumber() {
        // Post-increment: the first call returns 0, the next 1; past Integer.MAX_VALUE it wraps to
        // negative numbers.
        return messageNumber++;
    }

    /**
     * Writes the low 16 bits of value at buffer[offset] (high byte first).
     */
    public static void shortToBytes(byte[] buffer, int value, int offset) {
        // Higher bits are dropped: value 0x12345 writes 23 45.
        buffer[offset] = (byte) ((value >> 8) & 0xFF);
        buffer[offset + 1] = (byte) (value & 0xFF);
    }

    /**
     * Writes value at buffer[offset..offset+3] (high byte first).
     */
    public static void intToBytes(byte[] buffer, int value, int offset) {
        buffer[offset] = (byte) ((value >> 24) & 0xFF);
        buffer[offset + 1] = (byte) ((value >> 16) & 0xFF);
        buffer[offset + 2] = (byte) ((value >> 8) & 0xFF);
        buffer[offset + 3] = (byte) (value & 0xFF);
    }

    /**
     * The bytes as hex pairs separated by spaces, for logs.
     */
    public static String printBuffer(byte[] buffer, int offset, int length) {
        StringBuilder sb = new StringBuilder();
        // Stops at the end of the array, so an overlong length is cut short rather than throwing.
        for (int i = offset; i < offset + length && i < buffer.length; i++) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(String.format("%02x", buffer[i] & 0xFF));
        }
        return sb.toString();
    }
}

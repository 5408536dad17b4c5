package com.talvator.smart.utils;

/**
 * JSON text helpers.
 */
public class JsonUtils {

    /**
     * Replaces every \\uXXXX escape in the text with the character it stands for, e.g.
     * "\\u4e2d" gives the character U+4E2D. Everything else, including incomplete escapes, is kept
     * as it is. Null gives null.
     */
    public static String decodeUnicode(String text) {
        if (text == null || text.indexOf("\\u") < 0) {
            return text;
        }
        StringBuilder out = new StringBuilder(text.length());
        int i = 0;
        while (i < text.length()) {
            char c = text.charAt(i);
            if (c == '\\' && i + 1 < text.length() && text.charAt(i + 1) == 'u' && isHex(text, i + 2, i + 6)) {
                // Four hex digits are at most 0xFFFF, so the cast never loses bits. A surrogate
                // pair written as two escapes becomes the two halves of one character.
                out.append((char) Integer.parseInt(text.substring(i + 2, i + 6), 16));
                i += 6;
            } else if (c == '\\' && i + 1 < text.length()) {
                // Keep any other escape pair whole, so "\\\\u0041" stays an escaped backslash
                // followed by text.
                out.append(c).append(text.charAt(i + 1));
                // Skips both characters, so the character after a backslash is never read as the
                // start of an escape.
                i += 2;
            } else {
                out.append(c);
                i++;
            }
        }
        return out.toString();
    }

    /**
     * Checks the range [from, to). A range running past the end counts as not hex, which keeps the
     * substring call from going out of bounds.
     */
    private static boolean isHex(String text, int from, int to) {
        if (to > text.length()) {
            return false;
        }
        for (int i = from; i < to; i++) {
            if (Character.digit(text.charAt(i), 16) < 0) {
                return false;
            }
        }
        return true;
    }
}

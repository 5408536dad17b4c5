package com.talvator.smart.utils;

/**
 * Text checks.
 */
public class StringUtils {

    private StringUtils() {
    }

    /**
     * True for null, empty or blank (whitespace only) text.
     */
    public static boolean isEmpty2(String str) {
        // trim() removes every character up to ' ', so tabs and newlines count as blank too.
        return str == null || str.trim().length() == 0;
    }
}

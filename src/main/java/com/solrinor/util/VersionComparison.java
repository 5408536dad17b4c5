package com.solrinor.util;

/**
 * Compares dotted version numbers such as "3.0" or "v2.1.4".
 */
public class VersionComparison {

    /**
     * True when version is older than required (a missing or empty version counts as older).
     */
    public static boolean checkVersion(String required, String version) {
        int[] a = parse(required);
        int[] b = parse(version);
        // Missing parts count as 0, so "3" and "3.0" are equal.
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? a[i] : 0;
            int y = i < b.length ? b[i] : 0;
            if (x != y) {
                // The first differing part decides: required 2.10 against 2.9 compares 10 with 9,
                // so the version is older.
                return x > y;
            }
        }
        return false;
    }

    private static int[] parse(String version) {
        if (version == null) {
            return new int[0];
        }
        // A leading v or V is dropped before splitting at the dots.
        String[] parts = version.trim().replaceFirst("^[vV]", "").split("\\.");
        int[] numbers = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            // Only the leading digits of a part count: "4beta" is 4, "rc1" is 0.
            String digits = parts[i].replaceAll("[^0-9].*$", "");
            numbers[i] = digits.isEmpty() ? 0 : Integer.parseInt(digits);
        }
        return numbers;
    }
}

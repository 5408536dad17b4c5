package com.talvator.smart.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Conversions between second timestamps (as text) and formatted local dates.
 */
public class DateUtils {

    /**
     * Chart label formats: hours of a day, and days of a week or month.
     */
    public static final String dateFormat_day = "HH:mm";
    public static final String dateFormat_month = "MM/dd";

    private DateUtils() {
    }

    /**
     * Formats a timestamp in seconds, given as text, e.g. ("1700000000", "yyyy-MM-dd"). Empty or
     * non-numeric input gives "".
     */
    public static String timeStamp2Date(String seconds, String format) {
        // The literal text "null" counts as empty, just like null and "".
        if (TextUtils.isEmpty(seconds) || "null".equals(seconds)) {
            return "";
        }
        if (TextUtils.isEmpty(format)) {
            format = "yyyy-MM-dd HH:mm:ss";
        }
        try {
            // Trimmed so that surrounding spaces still parse. Seconds times 1000 gives
            // milliseconds, e.g. "1700000000" becomes 1700000000000.
            long time = Long.parseLong(seconds.trim());
            // A new formatter is made on each call because SimpleDateFormat is not thread-safe.
            // The output uses the device's time zone.
            return new SimpleDateFormat(format, Locale.getDefault()).format(new Date(time * 1000));
        } catch (NumberFormatException e) {
            return "";
        }
    }

    /**
     * Parses a date text with the format and returns its timestamp in seconds as text; text that
     * does not parse gives "0".
     */
    public static String date2TimeStamp(String dateStr, String format) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
            // Integer division drops the milliseconds, e.g. 1700000000123 gives "1700000000".
            return String.valueOf(sdf.parse(dateStr).getTime() / 1000);
        } catch (ParseException | NullPointerException e) {
            e.printStackTrace();
            return "0";
        }
    }

    /**
     * Formats a timestamp in milliseconds.
     */
    public static String dateToString(long milliseconds, String format) {
        return new SimpleDateFormat(format, Locale.getDefault()).format(new Date(milliseconds));
    }
}

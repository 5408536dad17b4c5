package com.solrinor.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The camera part's saved settings (preferences file "solrinor"). init() is called with a
 * context when the camera account is set up.
 */
public class SpUtil {

    private static SharedPreferences preferences;

    public static void init(Context context) {
        // The application context keeps the static field from holding an activity.
        preferences = context.getApplicationContext().getSharedPreferences("solrinor", Context.MODE_PRIVATE);
    }

    public static void remove(String key) {
        // Before init() there are no preferences, and remove does nothing.
        if (preferences != null) {
            // apply() writes to disk in the background and does not report failure.
            preferences.edit().remove(key).apply();
        }
    }
}

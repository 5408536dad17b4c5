package com.talvator.smart.widget.contact;

import android.content.Context;

/**
 * Screen measures.
 */
public class ScreenUtils {

    private ScreenUtils() {
    }

    /**
     * Height of the status bar in px (0 when the system does not say).
     */
    public static int getStatusHeight(Context context) {
        // getIdentifier returns 0 when the platform defines no such dimension, hence the 0
        // fallback.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}

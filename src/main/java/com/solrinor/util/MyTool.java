/*
 * Returns the screen's width and height in pixels, taken from the context's display metrics.
 */
package com.solrinor.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen size helpers of the camera screens.
 */
public class MyTool {

    public static int getWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getHight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }
}

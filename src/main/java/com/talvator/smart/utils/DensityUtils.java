package com.talvator.smart.utils;

import com.talvator.smart.application.MyApplication;

/**
 * dp / px conversion with the app's display metrics.
 */
public class DensityUtils {

    private DensityUtils() {
    }

    public static int dp2px(float dp) {
        float density = MyApplication.applicationContext.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel for positive values, e.g. 10dp at density 2.75
        // gives 28px.
        return (int) (dp * density + 0.5f);
    }
}

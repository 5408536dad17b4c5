/*
 * Colours an activity's status bar and picks light or dark status icons from how bright that
 * colour is. On devices older than API 21 it changes nothing.
 */
package com.talvator.smart.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar colouring.
 */
public class StatusBarColor {

    private StatusBarColor() {
    }

    /**
     * Colours the status bar and, for a light colour on API 23+, switches its icons to dark so
     * they stay readable.
     */
    public static void setStatusBarLightMode(Activity activity, int color) {
        // Window.setStatusBarColor only exists from Lollipop on, so older devices return here and
        // keep their default bar.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        // A translucent status bar would ignore the colour, so that flag is cleared and the window
        // is told to draw the bar background itself; both are needed for setStatusBarColor to
        // show.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = window.getDecorView();
            // The current visibility flags are read and only the light-status-bar bit is changed,
            // so flags set elsewhere stay as they are.
            int flags = decorView.getSystemUiVisibility();
            if (isLightColor(color)) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decorView.setSystemUiVisibility(flags);
        }
    }

    private static boolean isLightColor(int color) {
        // This gives weighted brightness from 0 to 1. For example, white (255,255,255) gives 1.0,
        // which is light, so the icons turn dark; pure red (255,0,0) gives 0.299, which is dark,
        // so the icons stay light.
        double luminance = (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255;
        return luminance > 0.5;
    }
}

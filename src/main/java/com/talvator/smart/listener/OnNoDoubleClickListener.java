package com.talvator.smart.listener;

import android.view.View;

/**
 * Click listener that ignores a second click arriving within MIN_CLICK_DELAY_TIME of the last one,
 * so a quick double tap does not send a request or open a screen twice.
 */
public abstract class OnNoDoubleClickListener implements View.OnClickListener {

    /**
     * Minimum time in ms between two accepted clicks.
     */
    public static final int MIN_CLICK_DELAY_TIME = 1000;

    private long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        // Strictly greater, so a click exactly 1000 ms after the last accepted one is dropped;
        // dropped clicks leave lastClickTime as it was.
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            onNoDoubleClick(v);
        }
    }

    public abstract void onNoDoubleClick(View v);
}

package com.talvator.smart.device.listener;

import com.talvator.smart.device.bean.NoticeBean;

/**
 * Switch listener of lamps, which also report colour, saturation, brightness and colour
 * temperature.
 */
public interface OnLampListener extends OnSwitchListener {

    /**
     * Each lamp value comes in its own call; the method name says which one.
     */
    void onLampColor(NoticeBean noticeBean, int hue);

    void onLampSaturability(NoticeBean noticeBean, int saturation);

    void onLampBrightness(NoticeBean noticeBean, int brightness);

    void onLampCT(NoticeBean noticeBean, int colorTemperature);
}

package com.talvator.smart.device.listener;

import com.talvator.smart.device.bean.NoticeBean;

/**
 * Sensor listener that also receives illuminance reports.
 */
public interface OnLightSensorListener extends OnSensorListener {

    /**
     * Illuminance comes in its own call, beside the inherited sensor events.
     */
    void onIlluminance(NoticeBean noticeBean, int illuminance);
}

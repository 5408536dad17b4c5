package com.talvator.smart.device.listener;

import com.talvator.smart.device.bean.NoticeBean;

/**
 * Switch listener of water meters, which also report their reading.
 */
public interface OnWaterMeterDevListener extends OnSwitchListener {

    /**
     * value is the meter reading, delivered apart from the on/off events.
     */
    void onWaterResult(NoticeBean noticeBean, int value);
}

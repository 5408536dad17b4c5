package com.talvator.smart.device.callback;

import com.talvator.smart.device.bean.NoticeBean;
import com.talvator.smart.device.listener.OnSwitchListener;

/**
 * Switch listener of fresh-air panels, which also report their fan speed.
 */
public interface OnFreshAirPanelSwitchListener extends OnSwitchListener {

    /**
     * Speed comes in its own call, apart from the inherited on/off events.
     */
    void OnSpeed(NoticeBean noticeBean, int speed);
}

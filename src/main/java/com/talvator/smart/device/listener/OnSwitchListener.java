package com.talvator.smart.device.listener;

import com.talvator.smart.device.bean.NoticeBean;

/**
 * Events of switches, sockets and other on/off devices. Called on the main thread.
 */
public interface OnSwitchListener {

    /**
     * New on/off state (0 off, 1 on).
     */
    void onSwitchStatusChanged(NoticeBean noticeBean, int onoff);

    /**
     * online is an int here, while OnSensorListener and OnDevListener pass a boolean.
     */
    void onOnlineStatus(NoticeBean noticeBean, int online);

    void onDevInfoUpdateName(String uuid, String name);
}

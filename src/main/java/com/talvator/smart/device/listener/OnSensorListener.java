package com.talvator.smart.device.listener;

import com.talvator.smart.device.bean.DeviceAlarmStatus;
import com.talvator.smart.device.bean.NoticeBean;

/**
 * Events of sensors. Called on the main thread.
 */
public interface OnSensorListener {

    void onAlarmStatusChanged(NoticeBean noticeBean, DeviceAlarmStatus deviceAlarmStatus);

    /**
     * energy is the battery level, which OnDevListener documents as percent.
     */
    void onEnergy(NoticeBean noticeBean, int energy);

    void onVoltageStatus(NoticeBean noticeBean, boolean voltageNormal);

    /**
     * online is a boolean here, while OnSwitchListener passes an int.
     */
    void onOnlineStatus(NoticeBean noticeBean, boolean online);

    void onDevInfoUpdateName(String uuid, String name);

    /**
     * Temperature in degrees Celsius.
     */
    void onTemp(NoticeBean noticeBean, float temp);

    /**
     * Relative humidity in percent.
     */
    void onHumidity(NoticeBean noticeBean, float humidity);
}

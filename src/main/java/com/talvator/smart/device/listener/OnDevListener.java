package com.talvator.smart.device.listener;

import com.talvator.smart.device.bean.DeviceAlarmStatus;
import com.talvator.smart.device.bean.NoticeBean;
import com.talvator.smart.device.bean.response.GatewayResponse;

/**
 * Events of all devices of the gateway, from the WebSocket notices. Called on the main thread.
 */
public interface OnDevListener {

    /**
     * A new device joined the gateway.
     */
    void onAdd(NoticeBean noticeBean);

    /**
     * A device was removed from the gateway.
     */
    void onRemoved(NoticeBean noticeBean);

    /**
     * isOnline is a boolean here, while OnSwitchListener passes an int.
     */
    void onOnlineStatus(NoticeBean noticeBean, boolean isOnline);

    /**
     * Only the uuid and the new name are given, not a NoticeBean.
     */
    void onDevInfoUpdateName(String uuid, String name);

    /**
     * Alarm report of a sensor (open, tamper and voltage state).
     */
    void onAlarmStatusChanged(NoticeBean noticeBean, DeviceAlarmStatus deviceAlarmStatus);

    /**
     * Battery level in percent.
     */
    void onEnergy(NoticeBean noticeBean, int energy);

    /**
     * True while the supply voltage is normal.
     */
    void onVoltageStatus(NoticeBean noticeBean, boolean voltageNormal);

    /**
     * A trigger device (scene switch, button) fired.
     */
    void onTrigger(NoticeBean noticeBean);

    /**
     * Signal strength of a device; txrssi and rxrssi of the bean are in dBm.
     */
    void onDevRssi(NoticeBean noticeBean);

    /**
     * Gets the gateway itself rather than a device notice.
     */
    void onGatewayStatus(GatewayResponse.GatewayBean gateway);

    /**
     * Gets the raw notice; unlike OnSensorListener, no parsed float is passed.
     */
    void onTemp(NoticeBean noticeBean);

    void onHumidity(NoticeBean noticeBean);
}

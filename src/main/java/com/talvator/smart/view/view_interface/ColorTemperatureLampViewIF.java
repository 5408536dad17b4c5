package com.talvator.smart.view.view_interface;

import com.talvator.smart.device.bean.CCTLampStatusBean;
import com.talvator.smart.device.bean.DeviceInfo;
import com.talvator.smart.device.bean.NoticeBean;

import java.util.List;

/**
 * Colour-temperature lamp screen: colour temperature, brightness and on/off.
 */
public interface ColorTemperatureLampViewIF extends ViewIF {

    String uuid();

    /**
     * Status entries returned by the lamp query.
     */
    void getLampStatusSuccess(List<CCTLampStatusBean> statusList);

    /**
     * Colour temperature to send, in kelvin.
     */
    int colorTemperatureValue();

    /**
     * Brightness to send, 0..254.
     */
    int brightnessValue();

    /**
     * The device with the switch value to send.
     */
    DeviceInfo deviceInfoStatus();

    void showLightStatus(int onoff);

    void showOnlineStatus(int status);

    void updateDeviceName(String name);

    /**
     * A live brightness report. noticeBean identifies the lamp that sent it.
     */
    void onLampBrightness(NoticeBean noticeBean, int brightness);

    /**
     * A live colour temperature report from the lamp, identified by noticeBean.
     */
    void onLampCT(NoticeBean noticeBean, int colorTemperature);
}

package com.talvator.smart.view.view_interface;

import com.talvator.smart.device.bean.ColorAmbianceLampStatusBean;
import com.talvator.smart.device.bean.DeviceInfo;
import com.talvator.smart.device.bean.NoticeBean;

import java.util.List;

/**
 * RGB light screen: colour, saturation, brightness, on/off and automatic colour change.
 */
public interface RGBLightViewIF extends ViewIF {

    String uuid();

    void getLightColorSuccess(List<ColorAmbianceLampStatusBean> date);

    /**
     * Colour, saturation and brightness the view holds, read when a command is sent to the lamp.
     */
    int colorValue();

    int saturationValue();

    int brightnessValue();

    /**
     * The device with the switch value to send.
     */
    DeviceInfo deviceInfoStatus();

    void setLightStatus(int colorValue, int saturationValue);

    void showLightStatus(int onoff);

    void showOnlineStatus(int status);

    void updateDeviceName(String name);

    /**
     * Live reports from the lamp: the report itself and the value taken from it.
     */
    void onLampBrightness(NoticeBean noticeBean, int brightness);

    void onLampColor(NoticeBean noticeBean, int color);

    void onLampSaturability(NoticeBean noticeBean, int saturation);

    void showChangeColorDialog(int index);

    void showDeleteColorDialog(int index);

    /**
     * Automatic colour change: 1 on, 0 off.
     */
    Integer option();

    /**
     * Boxed like option(), so a null here throws when unboxed.
     */
    Integer time();

    Integer startColor();
}

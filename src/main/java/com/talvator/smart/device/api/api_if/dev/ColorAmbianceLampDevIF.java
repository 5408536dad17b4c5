/*
 * Declares reading a colour lamp's state, setting hue and saturation, and configuring automatic
 * colour change.
 */
package com.talvator.smart.device.api.api_if.dev;

import com.talvator.smart.device.callback.OnColorAmbianceLampStatusCallback;
import com.talvator.smart.device.callback.OnDeviceResultCallback;

/**
 * Colour lamps: hue, saturation and automatic colour change.
 */
public interface ColorAmbianceLampDevIF {

    void getColorAmbianceLampStatus(String uuid, OnColorAmbianceLampStatusCallback callback);

    void setColorAmbianceLampColor(String uuid, int hue, int saturatedness, OnDeviceResultCallback callback);

    /**
     * Its values are boxed Integer, unlike the int arguments of setColorAmbianceLampColor.
     */
    void setAutoColorChange(String uuid, Integer option, Integer time, Integer hue, OnDeviceResultCallback callback);
}

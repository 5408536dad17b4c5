/*
 * Declares one call that sets the brightness of the lamp given by uuid.
 */
package com.talvator.smart.device.api.api_if.dev;

import com.talvator.smart.device.callback.OnDeviceResultCallback;

/**
 * Dimmable lamps.
 */
public interface LampDevIF {

    void setLampBrightness(String uuid, int brightness, OnDeviceResultCallback callback);
}

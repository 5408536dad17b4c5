/*
 * Declares reading a colour-temperature lamp's state and setting its colour temperature as an int,
 * both reporting through callbacks.
 */
package com.talvator.smart.device.api.api_if.dev;

import com.talvator.smart.device.callback.OnCCTLampStatusCallback;
import com.talvator.smart.device.callback.OnDeviceResultCallback;

/**
 * Two-colour-temperature lamps.
 */
public interface CCTLampDevIF {

    void getCCTLampStatus(String uuid, OnCCTLampStatusCallback callback);

    void setCCTLampCT(String uuid, int colorTemperature, OnDeviceResultCallback callback);
}

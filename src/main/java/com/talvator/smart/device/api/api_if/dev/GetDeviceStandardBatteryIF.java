/*
 * Declares one call that reads the battery level of the device chosen by uuid.
 */
package com.talvator.smart.device.api.api_if.dev;

import com.talvator.smart.device.callback.OnStandardBatteryCallback;

/**
 * Battery level of battery devices.
 */
public interface GetDeviceStandardBatteryIF {

    void getStandardBattery(String uuid, OnStandardBatteryCallback callback);
}

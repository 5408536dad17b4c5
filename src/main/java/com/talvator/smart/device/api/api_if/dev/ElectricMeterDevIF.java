package com.talvator.smart.device.api.api_if.dev;

import com.talvator.smart.device.callback.OnDeviceResultCallback;

/**
 * Electricity meters; the values arrive through OnElectricMeterDevListener.
 */
public interface ElectricMeterDevIF {

    /**
     * The callback carries no reading; the value comes through OnElectricMeterDevListener.
     */
    void getElectricValue(String uuid, OnDeviceResultCallback callback);

    /**
     * Like getElectricValue, the value comes through the listener, not the callback.
     */
    void getPowerValue(String uuid, OnDeviceResultCallback callback);
}

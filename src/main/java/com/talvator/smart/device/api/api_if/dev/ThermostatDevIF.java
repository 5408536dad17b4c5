/*
 * Declares thermostat calls keyed by uuid: one reads all of its state, and the others set lock
 * state, temperature, fan speed, mode and time, each reporting through OnDeviceResultCallback.
 */
package com.talvator.smart.device.api.api_if.dev;

import com.talvator.smart.device.callback.OnDeviceResultCallback;
import com.talvator.smart.device.callback.OnThermostaAllStatusCallback;

/**
 * Thermostats.
 */
public interface ThermostatDevIF {

    /**
     * Values are boxed Integer in every setter here.
     */
    void setLockedState(String uuid, Integer value, OnDeviceResultCallback callback);

    void getAllTheStatusOfTheThermostat(String uuid, OnThermostaAllStatusCallback callback);

    void setThermostatTemperature(String uuid, Integer temperature, OnDeviceResultCallback callback);

    void setThermostatWindSpeed(String uuid, Integer windSpeed, OnDeviceResultCallback callback);

    void setThermostatMode(String uuid, Integer mode, OnDeviceResultCallback callback);

    void setThermostatTime(String uuid, Integer time, OnDeviceResultCallback callback);
}

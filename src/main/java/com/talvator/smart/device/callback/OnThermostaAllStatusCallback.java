package com.talvator.smart.device.callback;

import com.talvator.smart.base.OnBaseCallback;

/**
 * Receives all states of a thermostat: device uuid, fan speed, on/off state, mode, room
 * temperature, set temperature, lock state, and the lowest and highest settable temperature.
 */
public interface OnThermostaAllStatusCallback extends OnBaseCallback {

    /**
     * All values after uuid are boxed Integers; unboxing one that is null throws
     * NullPointerException.
     */
    void onSuccess(String uuid, Integer windSpeed, Integer state, Integer mode, Integer localTemperature, Integer currentTemperature, Integer lockedState, Integer minTemperature, Integer maxTemperature);
}

/*
 * Declares one call that sets an alarm, given by uuid, from two integer values.
 */
package com.talvator.smart.device.api.api_if.dev;

import com.talvator.smart.device.callback.OnDeviceResultCallback;

/**
 * Sound and light alarms.
 */
public interface AcoustoOpticAlarmIF {

    void setAcoustoOpticAlarmValue(String uuid, int value, int valueOther, OnDeviceResultCallback callback);
}

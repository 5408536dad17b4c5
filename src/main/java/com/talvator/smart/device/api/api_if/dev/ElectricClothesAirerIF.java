/*
 * Declares one call that sets an airer, given by uuid, from value and valueOther.
 */
package com.talvator.smart.device.api.api_if.dev;

import com.talvator.smart.device.callback.OnDeviceResultCallback;

/**
 * Electric clothes airers (drying racks): control.
 */
public interface ElectricClothesAirerIF {

    void setElectricClothesAirerStatus(String uuid, int value, int valueOther, OnDeviceResultCallback callback);
}
